/*
 * Collects the home view model's invalid-page state until the collecting coroutine is cancelled,
 * handing each value to a fresh HomeEventHandler built with the activity and 4.
 */
package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ObserveInvalidPageJob(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
  /**
   * The continuation argument is accepted but not kept; the job holds only the activity.
   */
  constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    activity.homeViewModel.invalidPageState.collect { state ->
      with(receiver = activity) {
        // Null states are skipped.
        state?.let { HomeEventHandler(activity, 4).emit(it) }
      }
    }
  }
}
