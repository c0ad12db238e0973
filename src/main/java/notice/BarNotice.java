/*
 * Extends BaseTransientBottomBar with public copies of its view and an AccessibilityManager, plus
 * two fields the caller sets. The base class handles showing, timing and dismissal.
 * ActionClickListener reaches dismissal through the widened dispatchDismiss.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * A bottom bar with a message and one action, laid out from the material Snackbar layouts. Its fields are
 * what the caller sets before asking for the display time and calling setDuration and show.
 */
public final class BarNotice extends BaseTransientBottomBar<BarNotice> {
    /** The button and text styles; the mtrl layout is used only when the theme sets both. */
    public static final int[] STYLE_ATTRS = {
            com.google.android.material.R.attr.snackbarButtonStyle,
            com.google.android.material.R.attr.snackbarTextViewStyle,
    };

    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    /** The display time asked for, before the accessibility settings adjust it. */
    public int duration;
    public boolean hasAction;

    public BarNotice(Context context, ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        // Copies the base class's protected view so that code outside the class can reach the
        // bar's layout; both names refer to the same object.
        this.view = super.view;
        // Taken from the parent's context and cast, because getSystemService returns Object.
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Open to the action's click listener, which dismisses the bar with DISMISS_EVENT_ACTION. */
    @Override
    public void dispatchDismiss(int event) {
        // The base class hides the bar and passes event on to its callbacks' onDismissed.
        super.dispatchDismiss(event);
    }
}
