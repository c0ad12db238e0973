/*
 * Checks that tapping a push notification opens the payload's URL in the right home tab and logs
 * one tapped analytics event. This holds both when the tap launches HomeActivity and when the tap
 * arrives as a new intent. tapIntent runs the real messaging service on a payload and takes the
 * intent saved in the notification's content intent, so the test drives exactly what the service
 * built. Login is completed by handing the auth URL to the hidden WebView client.
 */
package jp.obdelor.portal.lite.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.home.HomeTab
import app.login.RecordingWebView
import app.session.HiddenWebViewClient
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import jp.obdelor.portal.lite.home.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class PushTappedTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Returns find's first non-null result, settling between tries. 250 tries of at least 200 ms
     * each bound the wait at roughly 50 seconds before the test fails.
     */
    private fun <T> await(find: () -> T?): T {
        repeat(250) { find()?.let { return it }; settle() }
        throw AssertionError("timed out")
    }

    /**
     * Counts all tapped lines logged so far, so each later check waits for the running total to
     * reach the next number.
     */
    private fun tapped() = ShadowLog.getLogsForTag("AnalyticsLog").count { it.msg.contains("push_state=tapped") }

    /** The notification's tap intent, as the service builds it for this payload. */
    private fun tapIntent(type: String?, url: String): Intent {
        Robolectric.setupService(FirebaseCloudMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            // With a null type the JSON has no type key at all, rather than an empty one.
            putString("payload", """{${type?.let { "\"type\":\"$it\"," } ?: ""}"url":"$url","title":"Title","message":"Text"}""")
        }))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun tapOpensThePayloadUrlInTheChatOrHomeTabAndIsCounted() {
        FirebaseApp.initializeApp(app)
        // Launched by the tap: the payload waits for the first LOGGED_IN.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, tapIntent("view", "chat_app/t1")).setup()
        settle()
        val hidden = await { RecordingWebView.views.lastOrNull { shadowOf(it).webViewClient is HiddenWebViewClient } }
        shadowOf(hidden).webViewClient.shouldOverrideUrlLoading(hidden, "ngcore://auth?result=success&user_id=7")
        settle()
        val activity = controller.get()
        fun page(tab: HomeTab) = shadowOf(activity.getTabFragment(tab.ordinal)!!.webView).lastLoadedUrl
        assertEquals(HomeTab.CHAT.ordinal, activity.bottomTabBarLayout.selectedTabPosition)
        assertEquals("https://portal.example/chat_app/t1", page(HomeTab.CHAT))
        await { tapped().takeIf { it == 1 } }

        // Tapped while the app runs: onNewIntent.
        controller.newIntent(tapIntent("popup", "_news/1"))
        settle()
        // A popup payload is expected in the home tab, which becomes selected even though the app
        // was already running.
        assertEquals(HomeTab.HOME.ordinal, activity.bottomTabBarLayout.selectedTabPosition)
        assertEquals("https://portal.example/_news/1", page(HomeTab.HOME))
        await { tapped().takeIf { it == 2 } }

        // Other types load nothing but are counted.
        controller.newIntent(tapIntent("other", "chat_app/t2"))
        settle()
        assertEquals(HomeTab.HOME.ordinal, activity.bottomTabBarLayout.selectedTabPosition)
        // The chat tab still shows the first URL, which shows that a tap of another type loaded
        // nothing there.
        assertEquals("https://portal.example/chat_app/t1", page(HomeTab.CHAT))
        await { tapped().takeIf { it == 3 } }
        controller.newIntent(tapIntent(null, "chat_app/t3")) // no type: counted too
        settle()
        assertEquals("https://portal.example/chat_app/t1", page(HomeTab.CHAT))
        await { tapped().takeIf { it == 4 } }
    }
}
