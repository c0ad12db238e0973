package app.login

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.inject.AppComponent
import app.inject.ViewModelComponent
import app.session.HiddenWebViewClient
import app.settings.AppSettingsDataSource
import com.google.firebase.FirebaseApp
import jp.obdelor.portal.lite.MobageApplication
import jp.obdelor.portal.lite.auth.ui.LoginViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import stub.PortalStubServer

/**
 * Issue 5's boot check through the app's own object graph and LoginViewModel (HomeActivity runs
 * the same sdkBootLauncher). The portal's sign-in pages can't be had here, so the tests play the
 * portal: they hand the hidden WebView's client the ngcore:// callback URL the portal would send,
 * in the form HiddenWebViewClient and NgCoreBridge read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class LoginJobsTest {
    private val boot = "https://ssl.sp.obdelor.jp/_sdk_boot?on_launch=1"
    private lateinit var stub: PortalStubServer
    private lateinit var model: LoginViewModel
    private val graph get() = (RuntimeEnvironment.getApplication() as MobageApplication).generatedComponent() as AppComponent
    private val settings get() = graph.appSettingsDataSourceProvider.get() as AppSettingsDataSource

    @Before
    fun start() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        RecordingWebView.views.clear()
        stub = PortalStubServer(0)
        System.setProperty("portal.api.baseUrl", stub.baseUrl())
    }

    @After
    fun stop() = stub.stop()

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun shadow(view: WebView) = Shadow.extract<ShadowWebView>(view)

    private fun hidden(url: String): WebView {
        waitFor { RecordingWebView.views.any { shadow(it).webViewClient is HiddenWebViewClient && shadow(it).lastLoadedUrl == url } }
        return RecordingWebView.views.last { shadow(it).lastLoadedUrl == url }
    }

    private fun state() = model.state.value.loginState

    private fun answer(view: WebView, callback: String) {
        assertTrue(shadow(view).webViewClient.shouldOverrideUrlLoading(view, callback))
        waitFor { state() != LoginState.LOADING }
    }

    private fun userId() = runBlocking { settings.store.first().userId }

    private fun events() = ShadowLog.getLogsForTag("AnalyticsLog").map { it.msg.substringBefore(' ') }

    private fun launch() {
        model = ViewModelComponent(graph, null).loginViewModelProvider.get() as LoginViewModel
        model.viewModelScope.launch { sdkBootLauncher(model) }
    }

    @Test
    fun bootCheckLogsInAndSyncs() {
        runBlocking { settings.setFcmToken("fcm-1") }
        launch()
        val view = hidden(boot)
        assertEquals(LoginState.LOADING, state())
        val cookies = CookieManager.getInstance().getCookie("https://sp.obdelor.jp").split("; ")
        assertEquals(9, cookies.size)
        assertTrue(cookies.contains("SP_SDK_DEVICE_ID=" + userId()))
        answer(view, "ngcore://auth?result=granted&user_id=777")
        assertEquals(LoginState.LOGGED_IN, state())
        waitFor { userId() == "777" && stub.registrations.size == 1 && "event=ALREADY_LOGIN" in events() }
        assertEquals("fcm-1", stub.registrations[0].accessToken)
        assertTrue(shadow(view).wasDestroyCalled())
    }

    @Test
    fun bootCheckLoggedOutOrWrongAnswerEndsLoggedOut() {
        for ((callback, event) in listOf(
            "ngcore://auth?result=failed" to "event=PLEASE_LOGIN",
            "ngcore://auth?result=maybe" to "event=LOGIN_ERROR",
            "ngcore://unknown_command" to "event=LOGIN_ERROR",
        )) {
            runBlocking { settings.setUserId("777") }
            ShadowLog.clear()
            RecordingWebView.views.clear()
            launch()
            answer(hidden(boot), callback)
            assertEquals(callback, LoginState.LOGGED_OUT, state())
            waitFor { event in events() }
            if (event == "event=PLEASE_LOGIN") waitFor { userId() != "777" }
        }
    }
}
