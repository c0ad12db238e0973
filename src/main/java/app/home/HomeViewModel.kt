/*
 * Adds Kotlin-typed views of HomeViewModelBase's raw flows, plus helpers used by the home screen.
 * The getters cast the untyped holders, and the casts are unchecked, so a wrong value type shows
 * up only when a value is read.
 */
package app.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.obdelor.portal.lite.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The home screen's view model (HomeViewModelBase's state under the names the Kotlin files read), shared by
 * HomeActivity and its TabFragments.
 */
@Suppress("UNCHECKED_CAST")
class HomeViewModel(app: Application) : HomeViewModelBase(app) {
  /**
   * The application context, so holding it does not keep an activity alive.
   */
  val context: Context
    get() = getApplication()

  /** The error message that HomeEventHandler shows as a notice. */
  val networkErrorMessage: MutableStateFlow<String?>
    get() = mutableErrorState as MutableStateFlow<String?>

  /**
   * Same holder as networkErrorMessage, so a write through either one is seen by both.
   */
  val errorMessage: MutableStateFlow<String?>
    get() = mutableErrorState as MutableStateFlow<String?>

  /** The mail intent waiting to be started. */
  val launchIntentState: MutableStateFlow<HomeToMailUiState>
    get() = mutableIntentState as MutableStateFlow<HomeToMailUiState>

  /** The current tab's WebView can go back: the back button's input to combinedState. */
  val canGoBackFromWebView: MutableStateFlow<Boolean>
    get() = canGoBackState as MutableStateFlow<Boolean>
}

/** Sets the message. */
fun MutableStateFlow<String?>.post(message: String?) {
  // Writing the current value again emits nothing, since a StateFlow skips equal values.
  value = message
}

/** Clears the offline message when connected, else sets it. */
fun HomeViewModelBase.handleNetworkChange(isConnected: Boolean) {
  // Example: false sets the offline string from resources, and true clears it to null.
  mutableErrorState.value =
    if (isConnected) null else getApplication<Application>().getString(R.string.unable_connect_internet_message)
}

fun Uri.toUrlString(): String = toString()

/** The same state with another intent and flag. */
fun HomeToMailUiState.copy(intent: Intent, isMailto: Boolean) = HomeToMailUiState(intent, isMailto)

/** Runs ShowInvalidPageCoroutine: the invalid-page state becomes true. */
suspend fun showInvalidPageCoroutine(vm: HomeViewModel) = coroutineScope {
  // coroutineScope returns only after the launched block finishes.
  launch(block = ShowInvalidPageCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
}
