/*
 * Background job that stores an FCM token taken from its input data and then runs the token update
 * use case.
 */
package jp.obdelor.portal.lite.notification.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import push.FcmTokenRepository
import app.fcm.UpdateFcmTokenUseCase

class UpdateTokenWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val updateFCMTokenUseCase: UpdateFcmTokenUseCase,
    private val fcmTokenRepository: FcmTokenRepository
) : CoroutineWorker(appContext, workerParams) {

    // Stores the token passed in the input data, then sends it on
    override suspend fun doWork(): Result {
        // A missing or non-String "token" ends the job as a success, so WorkManager does not retry
        // it.
        val token = inputData.keyValueMap["token"] as? String ?: return Result.success()
        // Saving comes first so the stored token is already in place when the use case runs.
        fcmTokenRepository.saveToken(token)
        updateFCMTokenUseCase.invoke()
        return Result.success()
    }

}
