/*
 * Mutable holder that DialogBuilder.create reads. Fields set before create take effect, and
 * cancelable starts true, so a dialog is cancelable unless the flag is cleared.
 */
package app.compat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What a DialogBuilder puts into its dialog when it is created. */
public final class DialogParams {
    public final Context context;
    public CharSequence message;
    public View view;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public boolean cancelable = true;

    public DialogParams(Context context) {
        this.context = context;
    }
}
