/*
 * Collects the home view model's UI state into a single HomeEventHandler built with the activity
 * and 2, so one handler instance sees every value, unlike the per-value handlers of the other
 * collectors; the class wraps this as a no-argument suspend block and drops the continuation its
 * second constructor takes.
 */
package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation

/** Collects the home view model's UI state into the activity's handler. */
internal suspend fun tabUiStateCollector(activity: HomeActivity) {
    // Same handler class as the other collectors, constructed here with 2.
    activity.homeViewModel.uiState.collect(
        HomeEventHandler(activity, 2)
    )
}

/** [tabUiStateCollector] as a block that HomeStartupCoroutine launches. */
internal class TabUiStateCollector(private val activity: HomeActivity) : suspend () -> Unit {
    constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke() = tabUiStateCollector(activity)
}
