/*
 * Shows a WebView page's JavaScript alert, confirm and prompt calls as app-themed dialogs. Each
 * handler returns true, telling the WebView the call is handled. It hands the JsResult to
 * JsResultClickListener or JsPromptClickListener, whose kind decides whether a button confirms or
 * cancels it.
 */
package app.home;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import app.compat.DialogBuilder;
import app.compat.DialogParams;
import kotlin.jvm.internal.Intrinsics;
import jp.obdelor.portal.lite.R;

public class DialogWebChromeClient extends WebChromeClient {
    public final Context context;

    public DialogWebChromeClient(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "message");
        Intrinsics.checkNotNullParameter(jsResult, "result");
        // Only the message and a positive button are set here; the alert has no negative button.
        DialogBuilder dialogBuilder = new DialogBuilder(this.context, R.style.Theme_Mobage_Dialog);
        ((DialogParams) dialogBuilder.params).message = str2;
        dialogBuilder.setPositiveListener(new JsResultClickListener(jsResult, 0));
        // The result is cancelled right after the dialog is shown, so the page's script resumes
        // without waiting for the button. The OK button's kind 0 listener only cancels again.
        dialogBuilder.create().show();
        jsResult.cancel();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "message");
        Intrinsics.checkNotNullParameter(jsResult, "result");
        DialogBuilder dialogBuilder = new DialogBuilder(this.context, R.style.Theme_Mobage_Dialog);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        dialogParams.message = str2;
        // Kind 1 confirms on OK and kind 2 cancels on the negative button. With cancelable false,
        // back presses and outside touches can't close the dialog without one of the two answers.
        dialogBuilder.setPositiveListener(new JsResultClickListener(jsResult, 1));
        JsResultClickListener jsResultClickListener = new JsResultClickListener(jsResult, 2);
        dialogParams.negativeButtonText = dialogParams.context.getText(R.string.btn_txt_cancel);
        dialogParams.negativeButtonListener = jsResultClickListener;
        dialogParams.cancelable = false;
        dialogBuilder.create().show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "message");
        Intrinsics.checkNotNullParameter(str3, "defaultValue");
        Intrinsics.checkNotNullParameter(jsPromptResult, "result");
        DialogBuilder dialogBuilder = new DialogBuilder(this.context, R.style.Theme_Mobage_Dialog);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        dialogParams.message = str2;
        // The field starts empty. Its text at click time is what kind 0 passes to confirm, while
        // kind 1 cancels.
        EditText editText = new EditText(this.context);
        dialogParams.view = editText;
        dialogBuilder.setPositiveListener(new JsPromptClickListener(jsPromptResult, editText, 0));
        JsPromptClickListener jsPromptClickListener = new JsPromptClickListener(jsPromptResult, editText, 1);
        dialogParams.negativeButtonText = dialogParams.context.getText(R.string.btn_txt_cancel);
        dialogParams.negativeButtonListener = jsPromptClickListener;
        // Not cancelable, for the same reason as in onJsConfirm: the prompt result is completed
        // only through a button.
        dialogParams.cancelable = false;
        dialogBuilder.create().show();
        return true;
    }
}
