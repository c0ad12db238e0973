/*
 * Schedules token handling as background work instead of running it on the caller's thread.
 */
package jp.obdelor.portal.lite.notification

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker

/**
 * Hands a new push token to UpdateTokenWorker, which stores and registers it.
 */
fun registerNewToken(context: Context, token: String) {
    val request = OneTimeWorkRequestBuilder<UpdateTokenWorker>()
        .setInputData(workDataOf("token" to token))
        .build()
    // A plain enqueue with no unique name, so each call adds its own run; two tokens arriving
    // close together give two separate workers.
    WorkManager.getInstance(context).enqueue(request)
}
