/*
 * Handles clicks on two HomeActivity controls, chosen by action. A value of 0 steps the current
 * tab's WebView back, and any other value opens the right-hand drawer. Opening the drawer first
 * logs an OPEN_MEMU analytics event, but only when the side menu web view isn't visible.
 */
package app.home;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

import logging.SendAnalyticsLogUseCase;
import app.inject.Checks;
import kotlin.jvm.internal.Intrinsics;
import app.events.AnalyticsEvent;
import jp.obdelor.portal.lite.home.ui.HomeActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        HomeActivity this$0 = this.activity;
        switch (action) {
            case 0:
                int i2 = HomeActivity.defaultTab;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TabFragment tabFragmentCurrentTabFragment = this$0.getCurrentTabFragment();
                // With no current tab, or a tab without a WebView, the click does nothing.
                if (tabFragmentCurrentTabFragment != null) {
                    WebView webView = tabFragmentCurrentTabFragment.webView;
                    if (webView != null) {
                        webView.goBack();
                    }
                }
                break;
            default:
                int i3 = HomeActivity.defaultTab;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view2 = this$0.sideMenuWebView;
                if (view2 == null) {
                    Checks.throwUninitialized("sideMenuWebView");
                    throw null;
                }
                // 0 is View.VISIBLE, so a click while the side menu web view is visible opens the
                // drawer without logging.
                if (view2.getVisibility() != 0) {
                    SendAnalyticsLogUseCase sendAnalyticsLogUseCase = this$0.sendAnalyticsLogUseCase;
                    if (sendAnalyticsLogUseCase == null) {
                        Checks.throwUninitialized("sendAnalyticsLogUseCase");
                        throw null;
                    }
                    // The event is sent with an empty parameter map.
                    sendAnalyticsLogUseCase.send(AnalyticsEvent.OPEN_MEMU, new HashMap<>());
                }
                DrawerLayout drawerLayout = this$0.rootDrawerLayout;
                if (drawerLayout == null) {
                    Checks.throwUninitialized("rootDrawerLayout");
                    throw null;
                }
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }
}
