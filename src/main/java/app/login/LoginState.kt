/*
 * @JvmField lets Java read LoginStatus.LOADING as a static field holding the very constant
 * LoginState.LOADING, not a copy.
 */
package app.login

/** The login state that LoginViewModel publishes through LoginUiState. */
enum class LoginState { INITIAL, LOADING, LOGGED_IN, LOGGED_OUT }

/** The name WebViewUrlHandler and CloseDialogPreDrawListener give the same states. */
object LoginStatus {
    @JvmField val LOADING = LoginState.LOADING
}
