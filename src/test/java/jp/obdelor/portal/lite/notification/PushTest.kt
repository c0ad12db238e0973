/*
 * Tests the messaging service end to end. A received message must become one notification on an
 * existing channel, and its tap opens HomeActivity with the payload fields as extras. A missing or
 * malformed payload posts nothing but logs an error. A new token must be stored and registered
 * with a local stub of the portal's token API. setUp starts the stub and publishes its URL before
 * creating the service, and tearDown stops it and clears the property, so each test gets a new
 * port.
 */
package jp.obdelor.portal.lite.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.inject.AppComponent
import app.settings.AppSettingsDataSource
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import jp.obdelor.portal.lite.MobageApplication
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stub.PortalStubServer

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication() as MobageApplication
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private lateinit var stub: PortalStubServer
    private lateinit var service: FirebaseCloudMessagingService

    @Before
    fun setUp() {
        // What FirebaseInitProvider does on a device; Robolectric starts no content provider by itself.
        FirebaseApp.initializeApp(app)
        // The graph builds its Retrofit on first use, after this.
        stub = PortalStubServer(0)
        System.setProperty("portal.api.baseUrl", stub.baseUrl())
        service = Robolectric.setupService(FirebaseCloudMessagingService::class.java)
    }

    @After
    fun tearDown() {
        stub.stop()
        System.clearProperty("portal.api.baseUrl")
    }

    /**
     * Builds a message with only routing fields plus, when given, the payload string.
     */
    private fun message(payload: String?) = RemoteMessage(Bundle().apply {
        putString("from", "123456789012")
        putString("google.message_id", "m1")
        putString("collapse_key", "portal")
        if (payload != null) putString("payload", payload)
    })

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms, then asserts the condition,
     * so a timeout fails with the condition still false.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Counts only received events, so the total equals the number of messages handed to the
     * service, whether or not their payload was valid.
     */
    private fun receivedCount() = ShadowLog.getLogsForTag("AnalyticsLog")
        .count { it.msg.contains("event=NOTIFICATION_OPERATION params={push_state=received}") }

    /**
     * Enqueues one UpdateTokenWorker, with token input only when a token is given, waits until it
     * finishes, and requires that it succeeded.
     */
    private fun runWork(token: String?) {
        val request = OneTimeWorkRequestBuilder<UpdateTokenWorker>()
            .apply { if (token != null) setInputData(workDataOf("token" to token)) }.build()
        WorkManager.getInstance(app).enqueue(request)
        waitUntil { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
    }

    /**
     * Reads fcmToken from the current settings record, through the same data source the app uses.
     */
    private fun storedToken() = runBlocking {
        ((app.generatedComponent() as AppComponent).appSettingsDataSourceProvider.get() as AppSettingsDataSource).store.first().fcmToken
    }

    @Test
    fun pushWithPayloadShowsOneNotificationThatOpensHome() {
        service.onMessageReceived(message("""{"talk_id":"t1","user_id":"u1","from_nickname":"nick","created_at":"2024-01-01",
            "message":"Hello","type":"view","title":"New message","url":"/chat_app/t1"}"""))

        val notification = notifications.single()
        assertEquals(app.getString(R.string.channel_id), notification.channelId)
        // The channel must exist too: from Android 8.0 a notification on a missing channel is not shown.
        assertEquals(app.getString(R.string.channel_name), app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId).name)
        assertEquals("New message", notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
        // Auto-cancel makes the notification go away when it is tapped.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("jp.obdelor.portal.lite.home.ui.HomeActivity", tap.component!!.className)
        val extras = tap.getBundleExtra("payload")!!
        // The title was in the payload but is not among the extras; every other field is carried
        // over.
        assertEquals(setOf("talk_id", "user_id", "from_nickname", "created_at", "message", "type", "url"), extras.keySet())
        assertEquals("u1", extras.getString("user_id"))
        assertEquals("/chat_app/t1", extras.getString("url"))
        waitUntil { receivedCount() == 1 }
    }

    @Test
    fun missingOrMalformedPayloadIsLoggedAndShowsNothing() {
        service.onMessageReceived(message(null))
        service.onMessageReceived(message("{not json"))

        assertTrue(notifications.isEmpty())
        // One error log per bad message: the null payload and the unparsable JSON each count once.
        assertEquals(2, ShadowLog.getLogsForTag("FCMService").count { it.type == Log.ERROR })
        waitUntil { receivedCount() == 2 }
    }

    @Test
    fun newTokenIsStoredAndRegisteredWithThePortal() {
        // The test WorkManager uses the app's own worker factory, so workers are created as the
        // app creates them. Its synchronous executor runs work as soon as it is enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())

        service.onNewToken("token-1")

        waitUntil { stub.registrations.isNotEmpty() }
        val registration = stub.registrations.single()
        assertEquals("token-1", registration.accessToken)
        // The registration carries the platform's default WebView user agent along with the token.
        assertEquals(WebSettings.getDefaultUserAgent(app), registration.userAgent)
        assertEquals("token-1", storedToken())
    }

    @Test
    fun workWithoutOrWithEmptyTokenSucceedsAndRegistersNothing() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
        runWork("token-1")
        assertEquals(1, stub.registrations.size)

        // No input leaves the stored token unchanged, while an empty token overwrites it with
        // empty. Neither one registers again, so the count stays at 1.
        runWork(null)
        assertEquals("token-1", storedToken())
        runWork("")
        assertEquals("", storedToken())
        assertEquals(1, stub.registrations.size)
    }
}
