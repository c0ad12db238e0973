/*
 * Runs the given action when an AppAlertDialogFragment result arrives, ignoring the request key
 * and the bundle.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/** Answers an AppAlertDialogFragment button: kind 0 runs the action, kind 1 only lets the dialog close. */
public final class DialogResultListener implements FragmentResultListener {
    public final Runnable action;
    public final int kind;

    public DialogResultListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Any kind other than 0 does nothing, which suits a cancel button.
        if (kind == 0) {
            action.run();
        }
    }
}
