/*
 * Implements the analytics contract by writing each event, at info level under the tag
 * AnalyticsLog, to the platform log.
 */
package analytics

import android.util.Log
import app.events.AnalyticsEvent

/**
 * No analytics backend is reachable from here: each event is recorded in the platform log with its parameters and the
 * user id.
 */
class AnalyticsLogRepositoryImpl : AnalyticsLogRepository {
    override suspend fun sendLog(event: AnalyticsEvent, params: Map<String, String>, userId: String) {
        Log.i("AnalyticsLog", "event=${event.name} params=$params userId=$userId")
    }
}
