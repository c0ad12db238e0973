/*
 * Immutable pairing of an Intent with a flag saying whether it should be started as a mail action;
 * the constructor rejects a null intent.
 */
package app.home;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class HomeToMailUiState {
    public final boolean isMailto;
    public final Intent intent;

    public HomeToMailUiState(Intent intent, boolean isMailto) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.isMailto = isMailto;
        this.intent = intent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeToMailUiState)) {
            return false;
        }
        HomeToMailUiState homeToMailUiState = (HomeToMailUiState) obj;
        if (this.isMailto != homeToMailUiState.isMailto) {
            return false;
        }
        // Intent does not override equals, so two states match only when they hold the same Intent
        // object.
        if (!Intrinsics.areEqual(this.intent, homeToMailUiState.intent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: true with intent hash h gives 1231 × 31 + h = 38161 + h.
        return ((this.isMailto ? 1231 : 1237) * 31) + this.intent.hashCode();
    }

    @Override
    public final String toString() {
        boolean z = this.isMailto;
        Intent currentIntent = this.intent;
        return "HomeToMailUiState(mailto=" + z + ", intent=" + currentIntent + ")";
    }
}
