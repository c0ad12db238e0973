package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

/** Collects the login view model's state into the activity's handler. */
internal suspend fun loginCollector(activity: HomeActivity) {
    // Suspends while the flow emits; every value goes to this handler.
    activity.loginViewModel.state.collect(
        HomeEventHandler(activity, 0)
    )
}
