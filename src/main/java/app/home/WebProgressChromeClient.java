/*
 * Mirrors a WebView's load progress, 0 to 100, onto a tab fragment's progress bar after the base
 * class handles each callback; an unset bar ends in an error.
 */
package app.home;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.inject.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class WebProgressChromeClient extends DialogWebChromeClient {
    public final TabFragment fragment;

    public WebProgressChromeClient(TabFragment tabFragment, Context context) {
        super(context);
        // This check runs only after super(context), so the base constructor receives the context
        // first.
        Intrinsics.checkNotNull(context);
        this.fragment = tabFragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        Intrinsics.checkNotNullParameter(webView, "view");
        super.onProgressChanged(webView, newProgress);
        ProgressBar progressBar = this.fragment.progressBarView;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        } else {
            Checks.throwUninitialized("progressBarView");
            throw null;
        }
    }
}
