package app.login

import android.webkit.CookieManager
import app.session.SessionManager
import app.settings.QueryParser
import jp.obdelor.portal.lite.auth.ui.LoginViewModel

/**
 * 登录同步任务
 *
 * 职责：刷新 Cookie、执行同步用例、从用户信息中提取 user_id 并保存。
 *
 * 执行流程：
 * 1. CookieManager.flush() — 持久化当前 Cookie
 * 2. updateFcmTokenUseCase.execute()
 * 3. 解析用户信息 → 提取 user_id → 调用 AppSettingsDataSource.setUserId()
 *
 * @param viewModel LoginViewModel，通过 sessionManager 获取 SessionManager
 * @param userInfo 用户信息字符串，可为 null
 */
class LoginSyncTask(
    private val viewModel: LoginViewModel,
    private val userInfo: String?,
) {

    /**
     * 执行同步任务
     */
    suspend fun run() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.flush()

        // This is outside the try, so its failures reach the caller, unlike errors from parsing
        // below.
        viewModel.updateFcmTokenUseCase.execute()

        try {
            val info = userInfo
            if (info != null) {
                val params = QueryParser.parse(info)
                // If the lookup gives null, the text "null" is saved as the user id.
                val userId = "${params["user_id"]}"
                // The cast throws if authRepository is not a SessionManager; the catch then skips
                // saving the id.
                val sessionManager = viewModel.sessionManager as SessionManager
                sessionManager.appSettingsDataSource.setUserId(userId)
            }
        } catch (e: Exception) {
            // 忽略用户信息解析错误，不影响登录流程
        }
    }
}

suspend fun LoginViewModel.loginSyncTask(userInfo: String?) = LoginSyncTask(this, userInfo).run()
