/*
 * Forwards the home view model's combined back-button flag to a HomeEventHandler for the activity.
 * The combined state flow never completes, so the collect lasts until its coroutine is cancelled.
 */
package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation

/** Collects the home view model's combined state into the activity's handler. */
internal suspend fun backButtonCollector(activity: HomeActivity) {
    // The 1 tells this handler apart from the 0 and 2 ones.
    activity.homeViewModel.combinedState.collect(
        HomeEventHandler(activity, 1)
    )
}

/** [backButtonCollector] as a block that HomeStartupCoroutine launches. */
internal class BackButtonCollector(private val activity: HomeActivity) : suspend () -> Unit {
    /**
     * The continuation is ignored; only the activity is kept.
     */
    constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke() = backButtonCollector(activity)
}
