package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation

/** Collects the home view model's combined state into the activity's handler. */
internal suspend fun homeTabCollector(activity: HomeActivity) {
    // The 1 tells this handler apart from the 0 and 2 ones.
    activity.homeViewModel.combinedState.collect(
        HomeEventHandler(activity, 1)
    )
}

/** [homeTabCollector] as a block that HomeStartupCoroutine launches. */
internal class HomeTabCollector(private val activity: HomeActivity) : suspend () -> Unit {
    constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke() = homeTabCollector(activity)
}
