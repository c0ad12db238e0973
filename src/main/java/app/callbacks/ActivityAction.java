/*
 * A Runnable that holds an activity and a kind; running it finishes that activity, which closes
 * the screen.
 */
package app.callbacks;

import android.app.Activity;

/** Closes the app (the close-app dialog's OK); the kind is the number its callers give this action. */
public final class ActivityAction implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
