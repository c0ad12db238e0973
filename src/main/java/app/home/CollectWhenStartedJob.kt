/*
 * Each time the activity reaches STARTED, this launches the HomeStartupCoroutine block as a child
 * coroutine. repeatOnLifecycle cancels it when the activity drops below STARTED, and invoke
 * suspends until the activity is destroyed.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectWhenStartedJob(private val activity: HomeActivity) {
  suspend operator fun invoke() {
    activity.repeatOnLifecycle(state = Lifecycle.State.STARTED, block = {
      launch(block = HomeStartupCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
    })
  }
}

/** Runs [CollectWhenStartedJob] for this activity. */
internal suspend fun HomeActivity.collectWhenStartedJob() = CollectWhenStartedJob(this)()
