/*
 * Flushes WebView cookies to persistent storage, then clears the saved user id through the view
 * model's session.
 */
package app.login

import android.webkit.CookieManager
import app.session.SessionManager
import jp.obdelor.portal.lite.auth.ui.LoginViewModel

class CookieFlushTask(
    private val viewModel: LoginViewModel,
) {
    suspend fun run() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.flush()
        // Throws ClassCastException unless sessionManager is a SessionManager.
        val sessionManager = viewModel.sessionManager as SessionManager
        sessionManager.appSettingsDataSource.removeUserId()
    }
}

suspend fun LoginViewModel.cookieFlushTask() = CookieFlushTask(this).run()
