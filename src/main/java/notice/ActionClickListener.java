/*
 * Wraps a caller's click listener so that the action button also closes its BarNotice.
 */
package notice;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** The action button of a BarNotice: runs the listener, then dismisses the bar as an action dismissal. */
public final class ActionClickListener implements View.OnClickListener {
    public final BarNotice notice;
    public final View.OnClickListener listener;

    public ActionClickListener(BarNotice notice, View.OnClickListener listener) {
        this.notice = notice;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs first, while the bar is still shown; if it throws, the bar is not
        // dismissed.
        listener.onClick(view);
        notice.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
