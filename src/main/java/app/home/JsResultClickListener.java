/*
 * Completes a JsResult from a dialog button: kind 1 confirms it and every other kind cancels it.
 * onJsAlert uses kind 0, and onJsConfirm uses 1 for OK and 2 for Cancel.
 */
package app.home;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult jsResult;

    public JsResultClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.jsResult = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        JsResult jsResult = this.jsResult;
        switch (kind) {
            // By the time the alert's OK button runs this, onJsAlert has already cancelled the
            // same result.
            case 0:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.confirm();
                break;
            default:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                break;
        }
    }
}
