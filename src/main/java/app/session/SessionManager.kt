package app.session

import android.content.Context
import app.settings.AppSettingsDataSource
import app.settings.UserIdSource
import store.LocalStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * 会话管理器
 *
 * 实现 NotificationUseCase 接口，持有登录流程子操作的依赖：
 * - context: Android Context，用于创建 WebView
 * - dispatcher: 写入 SDK Cookie 时使用的协程调度器
 * - sessionStore: 会话存储
 * - userIdSource: 设备 UUID 管理
 * - appSettingsDataSource: 应用设置（读写 userId 等）
 */
class SessionManager(
    val context: Context,
    val dispatcher: CoroutineDispatcher,
    val sessionStore: LocalStore,
    val userIdSource: UserIdSource,
    val appSettingsDataSource: AppSettingsDataSource,
) : NotificationUseCase {

    /**
     * 格式化 Cookie 字符串
     * 格式: "key=value;domain=sp.obdelor.jp"
     */
    fun formatCookie(key: String, value: String): String {
        // Key and value are not encoded. Example: formatCookie("SP_SDK_GAME_ID", "0") gives
        // "SP_SDK_GAME_ID=0;domain=sp.obdelor.jp".
        return "$key=$value;domain=sp.obdelor.jp"
    }

    /**
     * 读取应用设置的当前值中的用户信息
     */
    suspend fun loadSession() = appSettingsDataSource.store.first().userInfoJsonString

    /** The callback URL of the last hidden login check (set by HiddenWebViewClient). */
    var callbackUrl: String? = null
}
