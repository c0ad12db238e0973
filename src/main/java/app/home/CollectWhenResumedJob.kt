package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.obdelor.portal.lite.home.ui.HomeActivity

internal class CollectWhenResumedJob(private val activity: HomeActivity) {
  suspend operator fun invoke() {
    // Error messages are collected again on every resume; the block is cancelled when the activity leaves
    // RESUMED.
    activity.repeatOnLifecycle(state = Lifecycle.State.RESUMED, block = {
      activity.observeErrorMessages()
    })
  }
}

/** Runs [CollectWhenResumedJob] for this activity. */
internal suspend fun HomeActivity.collectWhenResumedJob() = CollectWhenResumedJob(this)()
