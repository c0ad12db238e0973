/*
 * Turns an incoming push message into a system notification that opens HomeActivity, and passes
 * new tokens to the base class's registerNewToken. onMessageReceived collects string extras into a
 * map, parses its "payload" entry as JSON into RemoteMessageData, and copies the fields into a
 * Bundle on the launch intent. It then posts the notification on the channel named in string
 * resources. Parse or display failures are logged, and a receipt analytics event is sent either
 * way. The three lateinit collaborators must be assigned before any callback runs, or reading them
 * throws.
 */
package jp.obdelor.portal.lite.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import logging.SendAnalyticsLogUseCase
import app.events.AnalyticsEvent
import com.google.gson.Gson
import androidx.core.app.NotificationCompat
import push.RemoteMessageData
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.Logger
import messaging.BaseMessagingService
import app.session.NotificationUseCase
import com.google.firebase.messaging.RemoteMessage
import android.app.NotificationChannel
import androidx.collection.ArrayMap

class FirebaseCloudMessagingService : BaseMessagingService() {

    lateinit var notificationRepository: NotificationUseCase
    lateinit var sendAnalyticsLogUseCase: SendAnalyticsLogUseCase
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Builds the message's data map once, leaving out the reserved keys
        val data = run {
            val map = ArrayMap<String, String>()
            val extras = remoteMessage.toIntent().extras!!
            val iterator = extras.keySet().iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = extras.get(key)
                // Values that are not strings are dropped, so the map holds only String pairs.
                if (value is String) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals(
                            "collapse_key"
                        )
                    ) {
                        map[key] = value
                    }
                }
            }
            map
        }
        // A missing "payload" gives null here; Gson returns null for it, the cast below then
        // throws, and the catch logs it, so no notification is shown.
        val rawData = data.getOrDefault("payload", null) as String?
        try {
            val payload = Gson().fromJson(rawData, RemoteMessageData::class.java) as RemoteMessageData
            val bundle = Bundle().apply {
                putString("user_id", payload.userId)
                putString("talk_id", payload.talkId)
                putString("from_nickname", payload.fromNickname)
                putString("message", payload.message)
                putString("type", payload.type)
                putString("url", payload.url)
                putString("created_at", payload.createdAt)
            }
            // HomeActivity receives the message fields as one nested Bundle under "payload", not
            // as top-level extras.
            val intent = Intent(this, HomeActivity::class.java).apply {
                putExtra("payload", bundle)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one
            // PendingIntent, so its extras are replaced by the latest message's bundle.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val channelId = getString(R.string.channel_id)
            val channelName = getString(R.string.channel_name)
            val notification = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.drawable.n_icon)
                setAutoCancel(true)
                setContentIntent(pendingIntent)
                setTicker(payload.title)
                setContentTitle(payload.title)
                setContentText(payload.message)
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O, and posting there without a channel
            // shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
            // Fixed id 0 replaces the previous notification, so only the newest message stays
            // visible.
            notificationManager.notify(0, notification.build())
        } catch (e: Exception) {
            Logger.e("FCMService", "Failed to show push notification", e)
        }
        // Sits outside the try, so "received" is logged even when parsing or posting failed.
        sendAnalyticsLogUseCase.send(AnalyticsEvent.NOTIFICATION_OPERATION, mapOf("push_state" to "received"))
    }

    override fun onNewToken(token: String) {
        // Registration runs off the main thread in a standalone scope that is not cancelled with
        // the service.
        CoroutineScope(ioDispatcher).launch {
            registerNewToken(this@FirebaseCloudMessagingService, token)
        }
    }
}
