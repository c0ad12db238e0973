/*
 * Checks that the application Robolectric builds from the manifest exposes one generated
 * AppComponent with injection already done. It also checks that WorkManager's configuration uses
 * the application's own worker factory, and that this factory can build UpdateTokenWorker.
 */
package app.inject

import org.robolectric.RuntimeEnvironment
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.FirebaseApp
import jp.obdelor.portal.lite.MobageApplication
import jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun theManifestApplicationBuildsTheGraphOnceAndWorkManagerMakesTheWorkerThroughItsFactory() {
        val app = RuntimeEnvironment.getApplication() as MobageApplication
        val component = app.generatedComponent()
        assertTrue(component is AppComponent)
        // A second call returns the same instance, so the graph is built only once.
        assertSame(component, app.generatedComponent())
        assertNotNull(app.sendAnalyticsLogUseCase)

        // The host's part: on a device firebase-common's init provider sets up the default FirebaseApp.
        FirebaseApp.initializeApp(app)
        val factory = app.workManagerConfiguration.workerFactory
        assertSame(app.workerFactory, factory)
        // Built through the factory rather than by reflection, which shows the factory can make
        // this worker type.
        val worker = TestListenableWorkerBuilder.from(app, UpdateTokenWorker::class.java).setWorkerFactory(factory).build()
        assertTrue(worker is UpdateTokenWorker)
    }
}
