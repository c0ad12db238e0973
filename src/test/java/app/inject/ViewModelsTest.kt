/*
 * Shows that a LoginDialogFragment shown over HomeActivity gets the very LoginViewModel instance
 * the activity holds, so both see one login state. The activity is fully set up and injected
 * first. The looper is idled so the dialog is attached before its lazily obtained view model is
 * read.
 */
package app.inject

import android.os.Looper
import app.login.LoginDialogFragment
import com.google.firebase.FirebaseApp
import jp.obdelor.portal.lite.home.ui.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    @Test
    fun homeActivityAndTheLoginDialogShareOneLoginViewModelFromTheHiltFactory() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()) // the host's part (init provider on a device)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNotNull(activity.sendAnalyticsLogUseCase)

        val dialog = LoginDialogFragment()
        dialog.show(activity.supportFragmentManager, "login")
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity.loginViewModel, dialog.viewModel.value)
    }
}
