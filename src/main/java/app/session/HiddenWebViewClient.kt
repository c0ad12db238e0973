/*
 * Turns the first bridge command or main-frame load error on the hidden page into one AuthResult
 * on the producer channel, then closes it; other URLs load normally.
 */
package app.session

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth.AuthResult
import app.bridge.NgCoreBridge
import app.bridge.result.BridgeResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Watches the hidden login page. Portal pages load as usual; the page's answer comes as an
 * ngcore:// command (see NgCoreBridge), which is sent as an AuthResult, keeping its URL in
 * session.callbackUrl for the user id. The flow is then closed, so HiddenWebLoader destroys the
 * WebView and login returns. A page that fails to load ends the flow with ERROR.
 */
class HiddenWebViewClient(
    private val session: SessionManager,
    private val listener: ProducerScope<AuthResult>,
) : WebViewClient() {

    private val bridge = NgCoreBridge(session.context)

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        handleUri(Uri.parse(url))

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUri(request.url)

    fun handleUri(uri: Uri): Boolean {
        // Returning false lets the WebView load any URL of another scheme itself.
        if (uri.scheme != "ngcore") return false
        val result = bridge.parse(uri)
        // Stored before finish, so the URL is in place by the time a collector sees the result.
        session.callbackUrl = uri.toString()
        // Only a BridgeResult.Handled has its status mapped through AuthResult.of; any other parse
        // result becomes ERROR.
        finish(if (result is BridgeResult.Handled) AuthResult.of(result.status) else AuthResult.ERROR)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failures of subresources such as images are ignored; only the page itself ends the flow.
        if (request.isForMainFrame) finish(AuthResult.ERROR)
    }

    private fun finish(result: AuthResult) {
        // A later finish, such as an error after a command, does not throw: trySend on the closed
        // channel just fails.
        listener.trySend(result)
        listener.close()
    }
}
