package jp.obdelor.portal.lite.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import analytics.SendAnalyticsLogUseCase
import analyticsevent.AnalyticsOperation
import com.google.gson.i_2
import compat.ChannelCompat
import d2.u_2
import push.RemoteMessageData
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import messaging.BaseMessagingService
import app.session.NotificationUseCase
import t8.r_2

class FirebaseCloudMessagingService : BaseMessagingService() {

    lateinit var notificationRepository: NotificationUseCase
    lateinit var sendAnalyticsLogUseCase: SendAnalyticsLogUseCase
    lateinit var iOCoroutineDispatcher: CoroutineDispatcher

    override fun d(remoteMessage: r_2) {
        // Builds the message's data map once, leaving out the reserved keys
        if (remoteMessage.x == null) {
            val map = l.b_2()
            val jsonData = remoteMessage.w
            val iterator = jsonData.keySet().iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = jsonData.get(key)
                if (value is String) {
                    // Only keys starting with "google." or "gcm.", and the exact keys "from",
                    // "message_type" and "collapse_key", are dropped. For example,
                    // "google.sent_time" is skipped while "payload" is kept. Values that are not
                    // strings are skipped too.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals(
                            "collapse_key"
                        )
                    ) {
                        map[key] = value
                    }
                }
            }
            remoteMessage.x = map
        }
        val rawData = remoteMessage.x.getOrDefault("payload", null) as String?
        try {
            val payload = i_2().b(rawData) as RemoteMessageData
            val bundle = Bundle().apply {
                putString("user_id", payload.userId)
                putString("talk_id", payload.talkId)
                putString("from_nickname", payload.fromNickname)
                putString("message", payload.message)
                putString("type", payload.type)
                putString("url", payload.url)
                putString("created_at", payload.createdAt)
            }
            val intent = Intent(this, HomeActivity::class.java).apply {
                putExtra("payload", bundle)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new push
            // replaces the extras of the previous one.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val channelId = getString(R.string.channel_id)
            val channelName = getString(R.string.channel_name)
            val notification = u_2(this, channelId).apply {
                s.icon = R.drawable.n_icon
                c(true)
                g = pendingIntent
                s.tickerText = u_2.b(payload.title)
                e = u_2.b(payload.title)
                f = u_2.b(payload.message)
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android 8.0. Creating the same channel id
            // again on each message performs no operation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelCompat.prepare()
                val channel = ChannelCompat.create(channelId, channelName)
                ChannelCompat.configure(channel)
                ChannelCompat.finish(channel)
                notificationManager.createNotificationChannel(channel)
            }
            // Fixed id 0 makes each push replace the shown notification instead of stacking.
            notificationManager.notify(0, notification.a())
        } catch (e: Exception) {
            Logger.e("FCMService", "Failed to show push notification", e)
        }
        sendAnalyticsLogUseCase.send(AnalyticsOperation.NOTIFICATION_OPERATION, mapOf("push_state" to "received"))
    }

    override fun e(token: String) {
        // Registration runs on the injected dispatcher, so this callback returns without waiting
        // for it.
        CoroutineScope(iOCoroutineDispatcher).launch {
            registerNewToken(this@FirebaseCloudMessagingService, token)
        }
    }
}
