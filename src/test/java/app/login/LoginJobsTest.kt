/*
 * Runs the login flows through HomeActivity against a local stub of the portal API: the boot check
 * that logs in and registers the push token, the logged-out and error answers, the two-hour
 * recheck on resume, the sign-on deep link, and the login dialog. Each test starts a new stub on a
 * free port and points the API base property at it before any activity is built. Hidden WebViews
 * are found through RecordingWebView by the URL they were asked to load. After each answer the
 * test waits until the login state leaves LOADING.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.webkit.CookieManager
import android.webkit.WebView
import app.inject.AppComponent
import app.session.HiddenWebViewClient
import app.settings.AppSettingsDataSource
import app.settings.LoginUrlHolder
import com.google.firebase.FirebaseApp
import jp.obdelor.portal.lite.MobageApplication
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.auth.ui.LoginViewModel
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import stub.PortalStubServer
import java.time.Duration

/**
 * Issue 5's jobs through HomeActivity. The portal's sign-in pages can't be had here, so the tests
 * play the portal: they hand the WebView's client the ngcore:// callback URL the portal would send,
 * in the form HiddenWebViewClient and NgCoreBridge read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class LoginJobsTest {
    /**
     * The page the hidden WebView loads for the boot check at launch.
     */
    private val boot = "https://ssl.sp.obdelor.jp/_sdk_boot?on_launch=1"
    private lateinit var stub: PortalStubServer
    private lateinit var controller: ActivityController<HomeActivity>
    private val activity get() = controller.get()
    /**
     * The running application's generated component; settings are read through it, so tests see
     * the same store the app writes.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as MobageApplication).generatedComponent() as AppComponent
    private val settings get() = graph.appSettingsDataSourceProvider.get() as AppSettingsDataSource

    @Before
    fun start() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        RecordingWebView.views.clear()
        // Port 0 lets the system choose a free port; the property is set here, before any activity
        // is built.
        stub = PortalStubServer(0)
        System.setProperty("portal.api.baseUrl", stub.baseUrl())
    }

    @After
    fun stop() = stub.stop()

    /**
     * Idles the main looper and checks the condition up to 500 times with 10 ms sleeps, about five
     * seconds, so results posted from background work can arrive.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun shadow(view: WebView) = Shadow.extract<ShadowWebView>(view)

    /**
     * The last loaded URL of every recorded WebView whose client is a HiddenWebViewClient, in the
     * order the views were made.
     */
    private fun hiddenUrls() = RecordingWebView.views
        .filter { shadow(it).webViewClient is HiddenWebViewClient }.map { shadow(it).lastLoadedUrl }

    /**
     * Waits until a hidden WebView has loaded the URL, then returns the newest view with that last
     * load, so a fresh recheck view wins over an older one.
     */
    private fun hidden(url: String): WebView {
        waitFor { url in hiddenUrls() }
        return RecordingWebView.views.last { shadow(it).lastLoadedUrl == url }
    }

    private fun state() = activity.loginViewModel.state.value.loginState

    /**
     * The client must consume the callback; waiting for any state other than LOADING covers an
     * answer that is handled off the main thread.
     */
    private fun answer(view: WebView, callback: String) {
        assertTrue(shadow(view).webViewClient.shouldOverrideUrlLoading(view, callback))
        waitFor { state() != LoginState.LOADING }
    }

    /**
     * Reads the stored user id by blocking on the first value of the settings flow.
     */
    private fun userId() = runBlocking { settings.store.first().userId }

    /**
     * Keeps only the text before the first space, such as event=LOGIN_COMPLETED, so event names
     * compare without their details.
     */
    private fun events() = ShadowLog.getLogsForTag("AnalyticsLog").map { it.msg.substringBefore(' ') }

    private fun launch() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    @Test
    fun bootCheckLogsInAndSyncs() {
        // Stored before launch, so the sync after login has a token to send.
        runBlocking { settings.setFcmToken("fcm-1") }
        launch()
        val view = hidden(boot)
        assertEquals(LoginState.LOADING, state())
        // The boot check sets cookies for the portal's domain: nine are expected, and one of them
        // carries the stored user id as the device id.
        val cookies = CookieManager.getInstance().getCookie("https://sp.obdelor.jp").split("; ")
        assertEquals(9, cookies.size)
        assertTrue(cookies.contains("SP_SDK_DEVICE_ID=" + userId()))
        answer(view, "ngcore://auth?result=granted&user_id=777")
        assertEquals(LoginState.LOGGED_IN, state())
        // Login stores the answered user id, registers once with the stub and logs ALREADY_LOGIN.
        waitFor { userId() == "777" && stub.registrations.size == 1 && "event=ALREADY_LOGIN" in events() }
        assertEquals("fcm-1", stub.registrations[0].accessToken)
        // The hidden WebView is destroyed once it has answered.
        assertTrue(shadow(view).wasDestroyCalled())
    }

    @Test
    fun bootCheckLoggedOutOrWrongAnswerEndsLoggedOut() {
        for ((callback, event) in listOf(
            "ngcore://auth?result=failed" to "event=PLEASE_LOGIN",
            "ngcore://auth?result=maybe" to "event=LOGIN_ERROR",
            "ngcore://unknown_command" to "event=LOGIN_ERROR",
        )) {
            // Each round starts from a stored user id, a cleared log and fresh views, so no round
            // sees another round's events.
            runBlocking { settings.setUserId("777") }
            ShadowLog.clear()
            RecordingWebView.views.clear()
            launch()
            answer(hidden(boot), callback)
            // The callback is the assertion message, so a failing round names itself.
            assertEquals(callback, LoginState.LOGGED_OUT, state())
            waitFor { event in events() }
            // Only for the failed answer is the stored user id expected to change.
            if (event == "event=PLEASE_LOGIN") waitFor { userId() != "777" }
            // The activity is destroyed before the next round builds a new one.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun resumeChecksAfterTwoHoursAndSsoEndsOnItsDeepLink() {
        launch()
        answer(hidden(boot), "ngcore://auth?result=granted&user_id=777")
        // The last check time is on the elapsed-realtime clock; twoHours is the moment two hours
        // after that check.
        val twoHours = LoginViewModel.lastLoginCheckTime + Duration.ofHours(2).toMillis()
        // Moves the clock to one minute before that moment. For example, with the check at 10 000
        // ms, twoHours is 7 210 000 and the clock lands at 7 150 000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(twoHours - 60_000 - SystemClock.elapsedRealtime()))
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // One minute early, resume starts no check, so only the boot URL has been loaded.
        assertEquals(listOf(boot), hiddenUrls())
        // At exactly two hours, the next resume loads the resume check page.
        ShadowSystemClock.advanceBy(Duration.ofMillis(twoHours - SystemClock.elapsedRealtime()))
        controller.pause().resume()
        answer(hidden("https://ssl.sp.obdelor.jp/_sdk_chk2?on_resume=1"), "ngcore://auth?result=granted&user_id=777")

        // A deep link to any other path starts nothing, so the count of hidden URLs stays at two.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mobage-jp://portal/other")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, hiddenUrls().size)
        // The sso_response deep link loads the page that ends sign-on.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mobage-jp://portal/sso_response")))
        answer(hidden("https://ssl.sp.obdelor.jp/_lg?sso=end"), "ngcore://auth?result=granted&user_id=777")
    }

    @Test
    fun loginDialogShowsWhenLoggedOutAndLogsIn() {
        // The dialog's first load uses this stored URL and then clears it.
        LoginUrlHolder.url = "https://auth.service.example/_lg?from=boot"
        launch()
        answer(hidden(boot), "ngcore://auth?result=failed")
        val fragments = activity.supportFragmentManager
        val dialog = fragments.findFragmentByTag("LoginDialogFragment") as LoginDialogFragment
        // The user can't dismiss the dialog.
        assertFalse(dialog.isCancelable)
        var web = dialog.requireView().findViewById<WebView>(R.id.dialog_webview_login)
        assertEquals("https://auth.service.example/_lg?from=boot", shadow(web).lastLoadedUrl)
        assertNull(LoginUrlHolder.url)
        var client = shadow(web).webViewClient

        // Each of these login-host pages loads in place and puts the state back to LOADING.
        for (path in listOf("/_sdk_remember_me", "/_lg", "/_logout")) {
            assertFalse(client.shouldOverrideUrlLoading(web, "https://auth.service.example$path"))
            assertEquals(LoginState.LOADING, state())
        }
        // Other pages are handed to another activity. With checkActivities on, Robolectric throws
        // when no activity can take the intent, and the dialog shows the invalid-page toast
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://auth.service.example/help"))
        assertEquals("https://auth.service.example/help", shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://auth.service.example/help"))
        assertEquals(activity.getString(R.string.invalid_page), ShadowToast.getTextOfLatestToast())
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        // A second LOGGED_OUT replaces the dialog; the new one opens the login page.
        answer(web, "ngcore://auth?result=failed")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fragments.fragments.count { it is LoginDialogFragment })
        web = (fragments.findFragmentByTag("LoginDialogFragment") as LoginDialogFragment)
            .requireView().findViewById(R.id.dialog_webview_login)
        // The new dialog opens the login path alone, since the stored URL was cleared.
        assertEquals("https://auth.service.example/_lg", shadow(web).lastLoadedUrl)
        client = shadow(web).webViewClient

        // Selecting another tab first shows that login resets the selection to the first tab.
        activity.bottomTabBarLayout.getTabAt(2)!!.select()
        assertTrue(client.shouldOverrideUrlLoading(web, "ngcore://auth?result=success&user_id=42"))
        waitFor { state() == LoginState.LOGGED_IN && fragments.findFragmentByTag("LoginDialogFragment") == null }
        // LOGGED_IN also resets the tabs, asks for the notification permission and reloads the side menu.
        assertEquals(0, activity.bottomTabBarLayout.selectedTabPosition)
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(1, shadow(activity.sideMenuWebView).reloadInvocations)
        waitFor { "event=LOGIN_COMPLETED" in events() }
    }
}
