/*
 * Maps a bridge status to the login answer LoginViewModel acts on. Only the three sign-in statuses
 * get their own value, so REQUEST_LCH and NO_COMMAND both come out as ERROR.
 */
package app.auth

import app.bridge.BridgeStatus

/** The portal's answer to a login check, as LoginViewModel.onAuthResult takes it. */
enum class AuthResult {
    LOGIN_CALLBACK,
    REQUIRE_LOGIN_CALLBACK,
    ALREADY_LOGGED_IN,
    /** Any other answer: a command that is not a sign-in result, or a page that failed to load. */
    ERROR;

    companion object {
        fun of(status: BridgeStatus): AuthResult = when (status) {
            BridgeStatus.AUTH_SUCCESS -> LOGIN_CALLBACK
            BridgeStatus.AUTH_FAILED -> REQUIRE_LOGIN_CALLBACK
            BridgeStatus.AUTH_GRANTED -> ALREADY_LOGGED_IN
            else -> ERROR
        }
    }
}
