package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

internal class ObserveTabStateJob(private val activity: HomeActivity) {
  suspend operator fun invoke() {
    activity.homeViewModel.loadingState.collect { state ->
      with(receiver = activity) {
        // Null states are skipped; the menu is shown before its click handling is set.
        state?.let(block = ::setShowMenu)
        state?.let(block = ::setMenuClick)
      }
    }
  }
}
