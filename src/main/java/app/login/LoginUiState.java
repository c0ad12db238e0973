package app.login;

import app.inject.n_2;

public final class LoginUiState {

    public final HomeTabAction state;

    public LoginUiState(HomeTabAction action) {
        // state must be non-null because hashCode calls state.hashCode without a check.
        n_2.s(action, "state");
        state = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginUiState)) return false;
        LoginUiState that = (LoginUiState) other;
        // Reference comparison: two states are equal only when they hold the same HomeTabAction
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
