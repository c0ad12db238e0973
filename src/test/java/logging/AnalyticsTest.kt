/*
 * Sends two analytics events through the application's use case, waiting on each returned job. It
 * then checks the AnalyticsLog lines in order, each ending with the id from the shared
 * UserIdSource.
 */
package logging

import org.robolectric.RuntimeEnvironment
import app.events.AnalyticsEvent
import app.inject.AppComponent
import app.settings.UserIdSource
import jp.obdelor.portal.lite.MobageApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun sendWithAndWithoutParamsReachesTheRepositoryWithTheEventParamsAndUserId() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MobageApplication
        val useCase = app.sendAnalyticsLogUseCase
        useCase.send(AnalyticsEvent.LOGIN_COMPLETED).join()
        useCase.send(AnalyticsEvent.NOTIFICATION_OPERATION, mapOf("push_state" to "received")).join()
        // Read after sending and from the same source, so the expected lines carry the id the
        // sends were stamped with.
        val userId = ((app.generatedComponent() as AppComponent).userIdSourceProvider.get() as UserIdSource).getUserId()

        val logged = ShadowLog.getLogsForTag("AnalyticsLog").map { it.msg }
        // An event sent without params logs an empty map.
        assertEquals(
            listOf(
                "event=LOGIN_COMPLETED params={} userId=$userId",
                "event=NOTIFICATION_OPERATION params={push_state=received} userId=$userId"
            ),
            logged
        )
    }
}
