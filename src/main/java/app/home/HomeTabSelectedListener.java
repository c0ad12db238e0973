/*
 * Connects tab bar events to the current TabFragment. Both handlers do nothing when no fragment is
 * found, and leaving a tab does nothing.
 */
package app.home;

import com.google.android.material.tabs.TabLayout;

import jp.obdelor.portal.lite.home.ui.HomeActivity;

/**
 * The home tab bar's listener. A newly selected tab reports whether its page can go back; selecting the
 * current tab again resets it to its start page.
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;

    public HomeTabSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabFragment fragment = activity.getCurrentTabFragment();
        if (fragment != null) {
            fragment.updateBackButton();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Only a repeated tap on the same tab resets the page; updateBackButton after a switch
        // lets the back button follow the new page.
        TabFragment fragment = activity.getCurrentTabFragment();
        if (fragment != null) {
            fragment.resetWebView();
        }
    }
}
