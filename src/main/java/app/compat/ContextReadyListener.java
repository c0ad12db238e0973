/*
 * Implements the androidx context-aware callback by calling the activity's inject, whatever
 * context is passed.
 */
package app.compat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.home.BaseHiltActivity;

/**
 * Injects the activity as soon as its context is available (before onCreate's body runs). The activity's
 * constructor registers it with kind 1, the injection.
 */
public final class ContextReadyListener implements OnContextAvailableListener {

    public final BaseHiltActivity activity;

    public final int kind;

    public ContextReadyListener(BaseHiltActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The passed context is not needed, because inject reads the activity; a second callback
        // would inject again.
        this.activity.inject();
    }
}
