/*
 * Forwards every non-null value of the home view model's error state to a new HomeEventHandler
 * built with the activity and 5, creating one handler per value.
 */
package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ObserveErrorJob(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
  constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

  /**
   * The scope argument is ignored; both invoke forms run the same collection.
   */
  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    activity.homeViewModel.errorState.collect { state ->
      with(
        receiver = activity
      ) { state?.let { HomeEventHandler(activity, 5).emit(it) } }
    }
  }
}
