package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

internal class ObserveNavStateJob(private val activity: HomeActivity) {
  suspend operator fun invoke() {
    activity.homeViewModel.errorState.collect { state ->
      with(
        receiver = activity
      ) { state?.let(block = ::handleErrorEventEffect) }
    }
  }
}
