package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

/** Collects the home view model's combined state into the activity's handler. */
internal suspend fun homeTabCollector(activity: HomeActivity) {
    // The 1 tells this handler apart from the 0 and 2 ones.
    activity.homeViewModel.combinedState.collect(
        HomeEventHandler(activity, 1)
    )
}
