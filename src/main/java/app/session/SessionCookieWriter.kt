package app.session

import android.webkit.CookieManager

/**
 * SDK Cookie 写入任务
 *
 * 将 SDK 启动所需的 Cookie 批量写入 CookieManager：
 * - SP_SDK_TYPE = native-android（SDK 类型标识）
 * - SP_SDK_AGGREGATED = 1
 * - SP_RENEWAL_SDK = 1
 * - SP_SDK_GAME_ID = 0
 * - SP_SDK_ANDROID_PACKAGE / BUNDLE_IDENTIFIER / MOBAGE_BUNDLE_IDENTIFIER = 包名
 * - SP_SDK_VERSION_CODE = 版本码
 * - SP_SDK_DEVICE_ID = 设备 ID
 *
 * 完成后调用 flush() 持久化 Cookie。
 *
 * @param session SessionManager 实例
 */
class SessionCookieWriter(
    private val session: SessionManager,
) {

    /**
     * 执行任务
     */
    suspend fun write() {
        val cookieManager = CookieManager.getInstance()
        // The id is used through a string template, so a null id would be written as the text
        // "null".
        val deviceId = session.userIdSource.getUserId()
        val packageName = "jp.obdelor.portal.lite"
        val versionCode = "7101002"

        // This is the same cookie set that SdkBootLauncher writes, so names and values in the two
        // must be changed together.
        val cookies = listOf(
            session.formatCookie("SP_SDK_TYPE", "native-android"),
            session.formatCookie("SP_SDK_AGGREGATED", "1"),
            session.formatCookie("SP_RENEWAL_SDK", "1"),
            session.formatCookie("SP_SDK_GAME_ID", "0"),
            session.formatCookie("SP_SDK_ANDROID_PACKAGE", packageName),
            session.formatCookie("SP_SDK_BUNDLE_IDENTIFIER", packageName),
            session.formatCookie("SP_SDK_MOBAGE_BUNDLE_IDENTIFIER", packageName),
            session.formatCookie("SP_SDK_VERSION_CODE", versionCode),
            session.formatCookie("SP_SDK_DEVICE_ID", "$deviceId"),
        )

        for (cookie in cookies) {
            // Each call sets one cookie for this URL, hence the loop.
            cookieManager.setCookie("https://sp.obdelor.jp", cookie)
        }

        // Writes the cookies to storage now rather than waiting for the periodic sync.
        cookieManager.flush()
    }
}
