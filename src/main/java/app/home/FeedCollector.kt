package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

/** Collects the home view model's UI state into the activity's handler. */
internal suspend fun feedCollector(activity: HomeActivity) {
    // Same handler class as the other collectors, constructed here with 2.
    activity.homeViewModel.uiState.collect(
        HomeEventHandler(activity, 2)
    )
}
