/*
 * Hands each non-null value of the home view model's intent state to a fresh HomeEventHandler
 * built with the activity and 3.
 */
package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ObserveMailIntentJob(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
  constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

  /**
   * Invoking with a scope ignores it and runs the same collection as the no-argument form.
   */
  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    // Suspends for as long as the collecting scope lives.
    activity.homeViewModel.intentState.collect { newIntent ->
      with(receiver = activity) {
        // Null intents are skipped.
        newIntent?.let { HomeEventHandler(activity, 3).emit(it) }
      }
    }
  }
}
