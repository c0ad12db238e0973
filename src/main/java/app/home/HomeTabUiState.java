/*
 * Immutable tab load request: target position, optional URL, and whether it came from a push.
 * equals, hashCode and toString use all three fields, so a state flow treats states with equal
 * fields as the same value.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTabUiState {
    public final int loadTabPosition;
    public final String loadTabUrl;
    public final boolean isLoadFromPush;

    public HomeTabUiState(int loadTabPosition, String loadTabUrl, boolean isLoadFromPush) {
        this.loadTabPosition = loadTabPosition;
        this.loadTabUrl = loadTabUrl;
        this.isLoadFromPush = isLoadFromPush;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeTabUiState)) {
            return false;
        }
        HomeTabUiState homeTabUiState = (HomeTabUiState) obj;
        if (this.loadTabPosition != homeTabUiState.loadTabPosition) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loadTabUrl, homeTabUiState.loadTabUrl)) {
            return false;
        }
        return this.isLoadFromPush == homeTabUiState.isLoadFromPush;
    }

    @Override
    public final int hashCode() {
        int i = this.loadTabPosition * 31;
        String str = this.loadTabUrl;
        // Computes ((position × 31) + urlHash) × 31 + boolHash, with 0 for a null URL and 1231 or
        // 1237 for true or false. Example: position 2, null URL, false gives (62 + 0) × 31 + 1237
        // = 3159.
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + (this.isLoadFromPush ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        int i = this.loadTabPosition;
        String str = this.loadTabUrl;
        boolean z = this.isLoadFromPush;
        return "HomeTabUiState(loadTabPosition=" + i + ", loadTabUrl=" + str + ", isLoadFromPush=" + z + ")";
    }
}
