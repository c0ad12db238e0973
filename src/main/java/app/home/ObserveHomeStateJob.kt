package app.home

import jp.obdelor.portal.lite.home.ui.HomeActivity

internal class ObserveHomeStateJob(private val activity: HomeActivity) {
  suspend operator fun invoke() {
    // Suspends for as long as the collecting scope lives.
    activity.homeViewModel.intentState.collect { newIntent ->
      with(receiver = activity) {
        // Null intents are skipped; the navigator is cleared before the intent is handled.
        newIntent?.let(block = ::showClearNavigator)
        newIntent?.let(block = ::handleNewIntent)
      }
    }
  }
}
