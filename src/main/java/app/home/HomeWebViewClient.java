/*
 * WebViewClient with two modes fixed by the constructor used. Mode 1 serves a tab fragment: it
 * shows the progress bar at page start, and at page finish it notifies the fragment, stops its
 * pull-to-refresh spinner and hides the bar. Mode 0 serves the activity's side menu and hands
 * every link to the activity instead of loading it. target holds the fragment or the activity and
 * is cast to the type the mode implies, so mode and target are always set together. Any mode other
 * than 1 keeps the base class's page callbacks.
 */
package app.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.login.HostRef;
import app.inject.Checks;
import kotlin.jvm.internal.Intrinsics;

import jp.obdelor.portal.lite.home.ui.HomeActivity;

public final class HomeWebViewClient extends BaseWebViewClient {
    /**
     * Set to 1 by the tab constructor and 0 by the side-menu constructor.
     */
    public final int mode;
    public final Object target;

    public HomeWebViewClient(HostRef hostRef, TabFragment tabFragment, FragmentActivity activity) {
        super(activity, hostRef);
        this.mode = 1;
        this.target = tabFragment;
    }

    public HomeWebViewClient(HomeActivity homeActivity) {
        // The cast selects the base constructor that takes a HostRef, with no host supplied.
        super(homeActivity, (HostRef) null);
        this.mode = 0;
        this.target = homeActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        int currentMode = this.mode;
        switch (currentMode) {
            case 1:
                // A null view or url throws before the base callback runs.
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                super.onPageFinished(webView, str);
                TabFragment tabFragment = (TabFragment) this.target;
                // onPageLoaded runs first, and an unset pull-to-refresh layout or progress bar
                // raises an error after it.
                tabFragment.onPageLoaded();
                SwipeRefreshLayout swipeRefreshLayout = tabFragment.pullToRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    View view = tabFragment.progressBarView;
                    if (view != null) {
                        // 8 is GONE, so the bar takes no space once loading ends.
                        view.setVisibility(8);
                        return;
                    } else {
                        Checks.throwUninitialized("progressBarView");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("pullToRefreshLayout");
                    throw null;
                }
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        int currentMode = this.mode;
        switch (currentMode) {
            case 1:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                super.onPageStarted(webView, str, bitmap);
                TabFragment tabFragment = (TabFragment) this.target;
                ProgressBar progressBar = tabFragment.progressBarView;
                if (progressBar != null) {
                    // Progress is reset to 0 before the bar becomes visible, so the previous
                    // page's value is not shown.
                    progressBar.setProgress(0);
                    View view = tabFragment.progressBarView;
                    if (view != null) {
                        view.setVisibility(0);
                        return;
                    } else {
                        Checks.throwUninitialized("progressBarView");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("progressBarView");
                    throw null;
                }
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    /**
     * In mode 0 every navigation goes to openSideMenuLink and true is returned, so the WebView itself
     * never loads the URL. Mode 1 defers to the base class.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        HomeActivity homeActivity = (HomeActivity) this.target;
        Uri url = webResourceRequest.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        HomeActivity.openSideMenuLink(homeActivity, url);
        return true;
    }

    /**
     * The String overload, which older platform versions call. It follows the same rule: mode 0
     * passes the parsed URI to the activity and returns true.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int currentMode = this.mode;
        if (currentMode != 0) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        Uri uri = Uri.parse(str);
        HomeActivity homeActivity = (HomeActivity) this.target;
        Intrinsics.checkNotNull(uri);
        HomeActivity.openSideMenuLink(homeActivity, uri);
        return true;
    }
}
