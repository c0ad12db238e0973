/*
 * Contract for sending one analytics event with its string parameters and the user id.
 */
package analytics

import app.events.AnalyticsEvent

interface AnalyticsLogRepository {
    suspend fun sendLog(event: AnalyticsEvent, params: Map<String, String>, userId: String)
}
