/*
 * Each send starts an independent coroutine in the class's own scope and reports the event with
 * the user id fetched at that moment.
 */
package logging

import analytics.AnalyticsLogRepository
import app.events.AnalyticsEvent
import app.session.SessionManager
import app.settings.UserIdSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sends an analytics event off the main thread, on [dispatcher], with the user id from [userIdSource]. Called from UI
 * and service callbacks, so it does not suspend: the returned job may be ignored.
 */
class SendAnalyticsLogUseCase(
    private val analyticsLogRepository: AnalyticsLogRepository,
    private val userIdSource: UserIdSource,
    private val sessionManager: SessionManager,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends after it;
     * nothing in this class ever cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun send(event: AnalyticsEvent): Job = send(event, emptyMap())

    fun send(event: AnalyticsEvent, params: Map<String, String>): Job = scope.launch {
        // The user id is looked up inside the coroutine, on dispatcher, just before the log is
        // sent.
        analyticsLogRepository.sendLog(event, params, userIdSource.getUserId())
    }
}
