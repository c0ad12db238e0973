/*
 * Extends the AppCompat builder so that the dialog's message, view, negative button and
 * cancelability come from one params object, which is read only when create runs.
 */
package app.compat;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import jp.obdelor.portal.lite.R;

/** An AlertDialog builder whose message, view, negative button and cancelability are set through params. */
public final class DialogBuilder extends AlertDialog.Builder {
    public final DialogParams params;

    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        // params gets the builder's themed context, not the raw one passed in.
        this.params = new DialogParams(getContext());
    }

    /** The OK button. */
    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        setPositiveButton(R.string.btn_txt_ok, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // These four settings override any made directly on the builder, because create applies
        // them last. A change to params after create reaches only later dialogs.
        setMessage(params.message);
        setView(params.view);
        setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        setCancelable(params.cancelable);
        return super.create();
    }
}
