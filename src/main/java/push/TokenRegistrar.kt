package push

import android.content.Context
import android.webkit.WebView
import app.settings.AppSettingsDataSource
import z7.d1_2

class TokenRegistrar(
    private val context: Context,
    private val registTokenApi: RegistTokenApi,
    private val appSettingsDataSource: AppSettingsDataSource
) : FcmTokenRepository {

    override suspend fun isEnabled(): Boolean {
        // A missing or empty stored access token means disabled.
        return d1_2.i(appSettingsDataSource.settings).accessToken?.isNotEmpty() ?: false
    }

    override suspend fun register() = run {

        val accessToken = d1_2.i(appSettingsDataSource.settings).accessToken

        // A WebView must be created on the main thread, and !! throws if the user agent is null.
        val userAgent = WebView(context).settings.userAgentString!!


        registTokenApi.registToken(userAgent, accessToken)
    }
}
