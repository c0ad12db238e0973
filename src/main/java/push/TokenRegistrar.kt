package push

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import app.settings.AppSettingsDataSource
import kotlinx.coroutines.flow.first

class TokenRegistrar(
    private val context: Context,
    private val registTokenApi: RegistTokenApi,
    private val appSettingsDataSource: AppSettingsDataSource
) : FcmTokenRepository {

    override suspend fun isEnabled(): Boolean {
        // A missing or empty stored FCM token means disabled.
        return appSettingsDataSource.store.first().fcmToken?.isNotEmpty() ?: false
    }

    override suspend fun register() = run {

        val fcmToken = appSettingsDataSource.store.first().fcmToken

        // The user agent every new WebView gets; unlike a WebView, it can be read off the main thread.
        val userAgent = WebSettings.getDefaultUserAgent(context)!!


        registTokenApi.registToken(userAgent, fcmToken)
    }

    override suspend fun saveToken(token: String) = appSettingsDataSource.setFcmToken(token)
}
