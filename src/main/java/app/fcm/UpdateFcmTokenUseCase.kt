/*
 * Wraps one conditional call; execute and invoke do the same, for callers that cannot use operator
 * syntax.
 */
package app.fcm

import com.google.firebase.messaging.FirebaseMessaging
import push.FcmTokenRepository

/**
 * Registers the stored push token with the portal when the repository is enabled.
 */
class UpdateFcmTokenUseCase(
    private val fcmTokenRepository: FcmTokenRepository,
    private val firebaseMessaging: FirebaseMessaging
) {

    suspend operator fun invoke() {
        // When the repository is disabled, nothing else is done.
        if (fcmTokenRepository.isEnabled()) {
            fcmTokenRepository.register()
        }
    }

    suspend fun execute() = invoke()
}
