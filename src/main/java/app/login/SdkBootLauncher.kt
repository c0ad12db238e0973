/*
 * Prepares and starts the SDK boot login. On the session's dispatcher it sets nine SDK cookies for
 * sp.obdelor.jp, among them package name, version code and device id, then flushes them; only
 * after that block returns does it ask the view model to load the boot URL.
 */
package app.login

import android.webkit.CookieManager
import app.session.SessionManager
import jp.obdelor.portal.lite.auth.ui.LoginViewModel
import kotlinx.coroutines.withContext

class SdkBootLauncher(
    private val viewModel: LoginViewModel,
) {
    suspend fun run() {
        // Throws ClassCastException unless sessionManager is a SessionManager.
        val sessionManager = viewModel.sessionManager as SessionManager
        withContext(sessionManager.dispatcher) {
            val cookieManager = CookieManager.getInstance()
            val deviceId = sessionManager.userIdSource.getUserId()
            val packageName = "jp.obdelor.portal.lite"
            val cookies = listOf(
                sessionManager.formatCookie("SP_SDK_TYPE", "native-android"),
                sessionManager.formatCookie("SP_SDK_AGGREGATED", "1"),
                sessionManager.formatCookie("SP_RENEWAL_SDK", "1"),
                sessionManager.formatCookie("SP_SDK_GAME_ID", "0"),
                sessionManager.formatCookie("SP_SDK_ANDROID_PACKAGE", packageName),
                sessionManager.formatCookie("SP_SDK_BUNDLE_IDENTIFIER", packageName),
                sessionManager.formatCookie("SP_SDK_MOBAGE_BUNDLE_IDENTIFIER", packageName),
                sessionManager.formatCookie("SP_SDK_VERSION_CODE", "7101002"),
                sessionManager.formatCookie("SP_SDK_DEVICE_ID", "$deviceId"),
            )
            for (cookie in cookies) {
                cookieManager.setCookie("https://sp.obdelor.jp", cookie)
            }
            // Persists the cookies to storage before the boot URL is requested.
            cookieManager.flush()
        }
        // Runs back on the caller's context once the withContext block has returned.
        viewModel.login("https://ssl.sp.obdelor.jp/_sdk_boot?on_launch=1")
    }
}

suspend fun sdkBootLauncher(viewModel: LoginViewModel) = SdkBootLauncher(viewModel).run()
