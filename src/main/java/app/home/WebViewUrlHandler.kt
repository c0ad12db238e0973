/*
 * Decides how each URL a WebView tries to load is handled, and the Boolean it returns tells the
 * WebView whether to skip its own load. Both shouldOverrideUrlLoading overloads funnel into
 * handleUri. handleUri branches first on the scheme. For web links it then checks the host against
 * HostRef.APPROVED_HOSTS, then the logout path, and last hands off to a FragmentWebDelegate whose
 * position picks login or tab handling. Bridge results reach the HomeActivity's login and home
 * view models, and the activity is cast to HomeActivity wherever one is needed.
 */
package app.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.events.AnalyticsEvent
import app.bridge.BridgeStatus
import app.bridge.NgCoreBridge
import app.bridge.result.BridgeResult
import app.log.Logger
import app.login.FragmentWebDelegate
import app.login.LoginDialogFragment
import app.login.LoginStatus
import app.login.HostRef
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.inject.NotificationModule

/**
 * WebViewClient that intercepts URL loads and routes them to [HomeActivity]
 * and an optional [WebDelegate].
 *
 * @param activity host activity; expected to be a HomeActivity
 * @param delegate optional handler for URLs on approved hosts
 */
open class WebViewUrlHandler(
    val activity: Activity,
    val delegate: WebDelegate?,
) : WebViewClient() {

    /**
     * The bridge is built once per handler from the activity and reused for every ngcore URL.
     */
    val bridge = NgCoreBridge(activity)

    /**
     * Parses the URL string to a Uri and delegates to [handleUri].
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The string overload is parsed here so that both overloads share one decision path in
        // handleUri.
        return handleUri(view, Uri.parse(url))
    }

    /**
     * Delegates the request's URL to [handleUri].
     */
    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest
    ): Boolean {
        return handleUri(view, request.url)
    }

    /**
     * Decides whether a URL load is handled here; true stops the WebView from loading it.
     */
    fun handleUri(view: WebView?, uri: Uri): Boolean {
        // A null scheme, as with a bare or relative URL, joins the http and https case and goes on
        // to the host check.
        when (uri.scheme) {
            // ngcore:// scheme: parse and handle bridge commands.
            "ngcore" -> {
                // Bridge commands are only accepted from pages on approved hosts.
                if (!isApprovedOrigin(view)) {
                    // Returning true without parsing drops the command: the ngcore URL is not
                    // loaded and no view model is touched.
                    return true
                }
                when (val result = bridge.parse(uri)) {
                    is BridgeResult.Handled -> handleBridgeAction(view, uri, result.status)
                    is BridgeResult.Rejected -> handleBridgeRejection(result.status)
                }
                // Handled and rejected commands both return true, since an ngcore URL is never
                // itself a page to load.
                return true
            }

            "file" -> {
                val homeViewModel = (activity as HomeActivity).homeViewModel
                // A file URL is blocked, and the invalid_page message is posted to the home view
                // model instead.
                val errorMsg = homeViewModel.context.getString(R.string.invalid_page)
                homeViewModel.errorMessage.post(errorMsg)
                return true
            }

            "http", "https", null -> {
                // Continue to the host check below.
            }

            "mailto" -> {
                // MailTo splits the link into to, subject, cc and body, and these fill the
                // ACTION_SEND intent built below.
                val mailTo = android.net.MailTo.parse(uri.toString())
                val emailIntent = Intent(android.content.Intent.ACTION_SEND).apply {
                    // EXTRA_EMAIL and EXTRA_CC take String arrays, so the addresses are wrapped.
                    putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                    putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.subject)
                    putExtra(android.content.Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
                    putExtra(android.content.Intent.EXTRA_TEXT, mailTo.body)
                    type = "message/rfc822"
                }
                (activity as HomeActivity).homeViewModel.launchIntentState.update { it.copy(emailIntent, true) }
                return true
            }

            else -> {
                // Other schemes.
                view?.loadUrl(uri.toUrlString())
                // Any other scheme cancels this request and loads the result of toUrlString in the
                // same WebView.
                return true
            }
        }

        // Host not in the approved list.
        if (uri.host == null || uri.host !in HostRef.APPROVED_HOSTS) {
            // A missing host, or one outside APPROVED_HOSTS, is loaded directly, so the logout
            // check and the delegate only ever see approved hosts.
            view?.loadUrl(uri.toUrlString())
            return true
        }

        // The logout endpoint.
        if (uri.path != null && uri.path == "/_logout") {
            (activity as HomeActivity).loginViewModel.analyticsLogUseCase.send(AnalyticsEvent.LOGOUT)
            // After the LOGOUT analytics event is sent, false lets the WebView load the logout
            // page itself.
            return false
        }

        // Route to the delegate (login / nav handlers);
        // false means the delegate did not handle the URL.
        return delegate?.let { d ->
            if (view == null) false else {
                // A null delegate or a null WebView yields false. Otherwise position 0 treats the
                // fragment as a LoginDialogFragment and any other value as a TabFragment.
                val target = d as FragmentWebDelegate
                when (target.position) {
                    0 -> {
                        val path = uri.path ?: return false
                        val loginFragment = target.fragment as LoginDialogFragment
                        // On an approved host, a path outside this set, such as /help, opens in an
                        // external browser through ACTION_VIEW and returns true.
                        if (path != "/_sdk_remember_me" && path != "/_lg" && path != "/_logout") {
                            // Other paths open in the external browser.
                            try {
                                loginFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e: ActivityNotFoundException) {
                                Logger.e("LoginDialogFragment", "Failed to open external browser. :", e)
                                // If no app handles ACTION_VIEW, the error is logged and the
                                // invalid page notice is shown, and true is still returned.
                                NotificationModule.showInvalidPage(loginFragment.requireActivity() as AppCompatActivity)
                            }
                            return true
                        }
                        // The login UI is set to LOADING and false is returned, so the WebView
                        // loads the login path itself.
                        loginFragment.loginViewModel.uiState.update { it.copy(LoginStatus.LOADING) }
                        false
                    }
                    else -> {
                        // A null path never equals /_chat_app, so it follows the non-chat branch.
                        val path = uri.path
                        // /_chat_app opened from a non-CHAT tab asks updateScreen to show it on
                        // CHAT, while any other path opened on the CHAT tab goes back to HOME.
                        // Both cases return true, so the current WebView does not load the URL.
                        if (path == "/_chat_app") {
                            // Load the web chat screen.
                            val tabCategory = (target.fragment as TabFragment).tabCategory
                            if (tabCategory != HomeTab.CHAT) {
                                (target.fragment as TabFragment).viewModel.updateScreen(uri.toString(), HomeTab.CHAT)
                                return true
                            }
                        }
                        // Restore from the web chat.
                        if (path != "/_chat_app") {
                            val tabCategory = (target.fragment as TabFragment).tabCategory
                            if (tabCategory == HomeTab.CHAT) {
                                (target.fragment as TabFragment).viewModel.updateScreen(uri.toString(), HomeTab.HOME)
                                return true
                            }
                        }
                        // When the path already fits the tab, for example /_chat_app on CHAT, the
                        // WebView loads it in place.
                        false
                    }
                }
            }
        } ?: false
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    /**
     * These overrides only call the WebViewClient defaults, and marking the error callbacks final
     * stops subclasses from overriding them.
     */
    final override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
    }

    final override fun onReceivedHttpError(
        view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    final override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Returns true when the page currently shown in [view] is on an approved host.
     */
    private fun isApprovedOrigin(view: WebView?): Boolean {
        // The check looks at the page already showing, not at the ngcore URL. A missing WebView,
        // URL or host therefore counts as unapproved.
        val host = view?.url?.let { Uri.parse(it).host } ?: return false
        return host in HostRef.APPROVED_HOSTS
    }

    /**
     * Handle bridge actions.
     */
    private fun handleBridgeAction(view: WebView?, uri: Uri, status: BridgeStatus) {
        when (status) {
            // All three auth statuses pass the status and the full command URI unchanged to
            // handleAuthResult.
            BridgeStatus.AUTH_SUCCESS -> {
                (activity as HomeActivity).loginViewModel
                    .handleAuthResult(status, uri.toString())
            }
            BridgeStatus.AUTH_FAILED -> {
                (activity as HomeActivity).loginViewModel
                    .handleAuthResult(status, uri.toString())
            }
            BridgeStatus.AUTH_GRANTED -> {
                (activity as HomeActivity).loginViewModel
                    .handleAuthResult(status, uri.toString())
            }
            BridgeStatus.REQUEST_LCH -> {
                // REQUEST_LCH is answered by running a can_launch call with argument 0 in the
                // page.
                view?.loadUrl("javascript:can_launch(0);")
            }
            else -> {}
        }
    }

    /**
     * Handle bridge rejection.
     */
    private fun handleBridgeRejection(status: BridgeStatus) {
        when (status) {
            BridgeStatus.LCH_ACTIVE -> {
                val vm = (activity as HomeActivity).homeViewModel
                // showInvalidPageCoroutine runs in the home view model's scope, so it lives as
                // long as that view model. Other rejection statuses are ignored.
                vm.viewModelScope.launch { showInvalidPageCoroutine(vm) }
            }
            else -> {}
        }
    }
}
