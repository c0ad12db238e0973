package app.home;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of a JavaScript prompt dialog. Kind 0 confirms with the text typed into the prompt's field
 * and any other kind cancels, so the page's script gets exactly one answer per click.
 */
public final class JsPromptClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsPromptResult jsResult;
    public final EditText editText;

    public JsPromptClickListener(JsPromptResult jsPromptResult, EditText editText, int kind) {
        this.kind = kind;
        this.jsResult = jsPromptResult;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        JsPromptResult jsResult = this.jsResult;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.confirm(this.editText.getText().toString());
                break;
            default:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                break;
        }
    }
}
