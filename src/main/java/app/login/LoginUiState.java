package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginUiState {

    public final LoginState state;

    public LoginUiState(LoginState action) {
        // state must be non-null because hashCode calls state.hashCode without a check.
        Intrinsics.checkNotNullParameter(action, "state");
        state = action;
    }

    /** Kotlin reads the state as loginState. */
    public final LoginState getLoginState() {
        return state;
    }

    public final LoginUiState copy(LoginState state) {
        return new LoginUiState(state);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginUiState)) return false;
        LoginUiState that = (LoginUiState) other;
        // Reference comparison: two states are equal only when they hold the same LoginState
        // instance.
        return state == that.state;
    }

    @Override
    public final int hashCode() {
        return state.hashCode();
    }

    @Override
    public final String toString() {
        return "LoginUiState(state=" + state + ")";
    }
}
