package app.session

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import app.auth.AuthResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 隐藏 WebView 加载任务
 *
 * 在后台静默加载页面：
 * - 创建 WebView 实例但不显示
 * - 启用 JavaScript
 * - 设置 HiddenWebViewClient 处理页面回调
 * - 加载指定 URL
 *
 * @param session SessionManager 实例
 * @param url 要加载的页面地址
 */
class HiddenWebLoader(
    private val session: SessionManager,
    private val url: String,
) {

    /**
     * 执行任务，挂起直到 listener 关闭
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun load(listener: ProducerScope<AuthResult>) {
        // WebView methods must run on the main thread, so load has to be called from a main-thread
        // coroutine.
        val webView = WebView(session.context)
        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true

        webView.webViewClient = HiddenWebViewClient(session, listener)
        webView.loadUrl(url)

        // Suspends until the listener is closed or cancelled, and only then destroys the WebView,
        // keeping it alive while the client sends results.
        listener.awaitClose { webView.destroy() }
    }
}

/**
 * The login check at url as a flow: the hidden page's answer, then the end of the flow. It is
 * collected where WebViews may be made, the main thread (LoginViewModel.login in viewModelScope).
 */
fun SessionManager.hiddenWebLoader(url: String): Flow<AuthResult> =
    callbackFlow { HiddenWebLoader(this@hiddenWebLoader, url).load(this) }
