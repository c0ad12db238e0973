package jp.obdelor.portal.lite.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.AnalyticsEvent
import logging.SendAnalyticsLogUseCase
import app.auth.AuthResult
import app.bridge.BridgeStatus
import app.fcm.UpdateFcmTokenUseCase
import app.login.LoginState
import app.login.LoginUiState
import app.login.cookieFlushTask
import app.login.loginSyncTask
import app.session.SessionManager
import app.session.hiddenWebLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    @JvmField val sessionManager: SessionManager,
    internal val updateFcmTokenUseCase: UpdateFcmTokenUseCase,
    val analyticsLogUseCase: SendAnalyticsLogUseCase,
) : ViewModel() {
    /**
     * Two hours, i.e. 7,200,000 ms. HomeActivity.onResume compares the time since
     * lastLoginCheckTime against this before checking the login again.
     */
    val sessionTimeoutMillis = TimeUnit.HOURS.toMillis(2)

    /**
     * Starts as INITIAL. Every update replaces the whole LoginUiState rather than copying fields
     * from the previous one.
     */
    private val loginState = MutableStateFlow(LoginUiState(loginState = LoginState.INITIAL))
    @JvmField val state = loginState.asStateFlow()

    /** The same state, written by WebViewUrlHandler when the login dialog loads a login page. */
    val uiState get() = loginState

    /**
     * Sets LOADING first, then suspends until the loader flow completes. Each emitted result goes
     * through onAuthResult with the callback URL the hidden page answered with.
     */
    suspend fun login(url: String) {
        loginState.update { LoginUiState(loginState = LoginState.LOADING) }
        val hiddenWebLoader = sessionManager.hiddenWebLoader(url)
        hiddenWebLoader.collect { result ->
            onAuthResult(result, sessionManager.callbackUrl)
        }
    }

    private fun onLoginError() {
        loginState.update { LoginUiState(loginState = LoginState.LOGGED_OUT) }
        analyticsLogUseCase.send(AnalyticsEvent.LOGIN_ERROR)
    }

    /**
     * LOGIN_CALLBACK and ALREADY_LOGGED_IN differ only in the analytics event they send. Any other
     * result, including a value added to AuthResult later, ends as LOGGED_OUT through
     * onLoginError.
     */
    fun onAuthResult(
        authResult: AuthResult,
        callbackUrl: String?,
    ) {
        when (authResult) {
            AuthResult.LOGIN_CALLBACK -> {
                // The state is set before the sync is launched, and launch does not wait, so
                // observers see LOGGED_IN and the event is sent while the sync may still be
                // running.
                loginState.update { LoginUiState(loginState = LoginState.LOGGED_IN) }
                viewModelScope.launch {
                    loginSyncTask(callbackUrl)
                }
                analyticsLogUseCase.send(AnalyticsEvent.LOGIN_COMPLETED)
            }
            AuthResult.REQUIRE_LOGIN_CALLBACK -> {
                loginState.update { LoginUiState(loginState = LoginState.LOGGED_OUT) }
                viewModelScope.launch {
                    cookieFlushTask()
                }
                analyticsLogUseCase.send(AnalyticsEvent.PLEASE_LOGIN)
            }
            AuthResult.ALREADY_LOGGED_IN -> {
                loginState.update { LoginUiState(loginState = LoginState.LOGGED_IN) }
                viewModelScope.launch {
                    loginSyncTask(callbackUrl)
                }
                analyticsLogUseCase.send(AnalyticsEvent.ALREADY_LOGIN)
            }
            else -> {
                onLoginError()
            }
        }
    }

    /** A bridge status from the login dialog's page, with the command URL that carries the user id. */
    fun handleAuthResult(status: BridgeStatus, url: String?) = onAuthResult(AuthResult.of(status), url)

    override fun onCleared() {}

    companion object {
        /**
         * Holds a SystemClock.elapsedRealtime() value. Living in the companion, it is shared by
         * every instance and outlives any single ViewModel.
         */
        var lastLoginCheckTime = 0L

        /** The static form of login that LoginContinuation resumes. */
        @JvmStatic
        suspend fun login(viewModel: LoginViewModel, url: String?) = url?.let { viewModel.login(it) }
    }
}

/** Builds the state by the name the calls above give its one argument. */
fun LoginUiState(loginState: LoginState) = app.login.LoginUiState(loginState)
