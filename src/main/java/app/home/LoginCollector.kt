package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.coroutines.Continuation

/** Collects the login view model's state into the activity's handler. */
internal suspend fun loginCollector(activity: HomeActivity) {
    // Suspends while the flow emits; every value goes to this handler.
    activity.loginViewModel.state.collect(
        HomeEventHandler(activity, 0)
    )
}

/** [loginCollector] as a block that HomeStartupCoroutine launches. */
internal class LoginCollector(private val activity: HomeActivity) : suspend () -> Unit {
    constructor(activity: HomeActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke() = loginCollector(activity)
}
