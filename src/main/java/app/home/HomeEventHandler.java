/*
 * Turns values emitted by the home screen's state flows into changes on a HomeActivity. Login
 * state drives tab resets, the login dialog, the notification permission prompt and intent extras.
 * Boolean flags toggle the back button or show the invalid-page notice, tab state loads URLs and
 * selects tabs, and mail state starts an intent. An error string becomes a bar notice with an OK
 * action. After acting on a one-shot request, the handler writes a cleared value back into the
 * view model's state flow, so collecting that state again does not replay the request. Every
 * branch returns the Unit singleton without using the continuation.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.inject.Checks;
import kotlin.jvm.internal.Intrinsics;
import app.login.LoginDialogFragment;
import app.login.LoginState;
import app.login.LoginUiState;
import app.network.NetworkMonitor;

import app.inject.NotificationModule;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.core.content.ContextCompat;
import kotlin.coroutines.Continuation;
import coroutines.Launcher;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import notice.ActionClickListener;
import notice.BarNotice;
import androidx.core.app.ActivityCompat;
import runtime.UnitValue;

import jp.obdelor.portal.lite.R;
import jp.obdelor.portal.lite.home.ui.HomeActivity;

// Collects the home screen flows; caseIndex selects which flow this instance handles.
public final class HomeEventHandler implements FlowCollector {
    /**
     * Chooses the emit branch and the type the emitted value is cast to: 0 is LoginUiState, 1 and
     * 4 are Boolean, 2 is HomeTabUiState, 3 is HomeToMailUiState, and any other value is a String
     * or null. A mismatch between index and flow fails with ClassCastException.
     */
    public final int caseIndex;
    public final HomeActivity activity;

    public HomeEventHandler(HomeActivity homeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = homeActivity;
    }

    /**
     * caseIndex 1 shows or hides the back button. Every other index acts only on true: it calls
     * NotificationModule.showInvalidPage, then launches ClearInvalidPageCoroutine in the view model scope. Emit's case 4 arrives
     * here in that default branch.
     */
    public final Object applyFlag(boolean enabled) {
        UnitValue unit = UnitValue.INSTANCE;
        int i = this.caseIndex;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 1:
                View view = homeActivity.actionBarBackBtn;
                // If the back button was never set, nothing changes and no error is raised.
                if (view == null) {
                    int defaultTab = HomeActivity.defaultTab;
                } else if (enabled) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, which hides the button but keeps
                    // its layout space. Clickability follows visibility, so the hidden button
                    // ignores taps.
                    view.setVisibility(0);
                    View backButton = homeActivity.actionBarBackBtn;
                    if (backButton != null) {
                        backButton.setClickable(true);
                        int defaultTab = HomeActivity.defaultTab;
                    } else {
                        // Reached only if the field reads null on the second read; if
                        // throwUninitialized returns, throw null still ends the branch with a
                        // NullPointerException.
                        Checks.throwUninitialized("actionBarBackBtn");
                        throw null;
                    }
                } else {
                    view.setVisibility(4);
                    View backButton = homeActivity.actionBarBackBtn;
                    if (backButton != null) {
                        backButton.setClickable(false);
                        int defaultTab = HomeActivity.defaultTab;
                    } else {
                        Checks.throwUninitialized("actionBarBackBtn");
                        throw null;
                    }
                }
                return unit;
            default:
                // A false value does nothing; only true shows the notice and starts the clearing
                // coroutine.
                if (enabled) {
                    NotificationModule.showInvalidPage(homeActivity);
                    HomeViewModel homeViewModel = homeActivity.getHomeViewModel();
                    // The clearing coroutine is launched in a scope obtained from the view model,
                    // not from this collector.
                    Launcher.launch(Launcher.viewModelScope(homeViewModel), null, 0, new ClearInvalidPageCoroutine(homeViewModel, null), 3);
                }
                return unit;
        }
    }

    /**
     * Dispatches on caseIndex and casts obj to that flow's element type.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.caseIndex;
        switch (i) {
            case 0: {
                LoginUiState loginUiState = (LoginUiState) obj;
                LoginState state = loginUiState.state;
                HomeActivity homeActivity = this.activity;
                // homeViewIsInitialized makes the logged-in setup run once. Repeated LOGGED_IN
                // emissions skip it until a LOGGED_OUT clears the flag.
                if (state == LoginState.LOGGED_IN) {
                    int defaultTab = HomeActivity.defaultTab;
                    if (!homeActivity.homeViewIsInitialized) {
                        HomeActivity.resetTabs(homeActivity);
                        // Dismisses any login dialog still showing, found by the same tag used
                        // when it is shown in the logged-out branch.
                        Fragment fragment = homeActivity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
                        if (fragment != null) {
                            ((LoginDialogFragment) fragment).dismiss();
                        }
                        // POST_NOTIFICATIONS is a runtime permission only from API 33. A check
                        // result other than 0 counts as not granted, and shouldShowRequestPermissionRationale can
                        // still block the prompt.
                        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(homeActivity, "android.permission.POST_NOTIFICATIONS") != 0
                                && !ActivityCompat.shouldShowRequestPermissionRationale(homeActivity, "android.permission.POST_NOTIFICATIONS")) {
                            // The permission result comes back through the callback registered
                            // with this launcher, not here.
                            homeActivity.activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                        }
                        // Reloads the side menu page after login; an unset WebView ends in an
                        // error.
                        WebView webView = homeActivity.sideMenuWebView;
                        if (webView != null) {
                            webView.reload();
                        } else {
                            Checks.throwUninitialized("sideMenuWebView");
                            throw null;
                        }
                        // Intent extras go to handlePushPayload only after login and only on the
                        // first logged-in pass; with no extras nothing happens.
                        Bundle extras = homeActivity.getIntent().getExtras();
                        if (extras != null) {
                            homeActivity.handlePushPayload(extras);
                        }
                        // Set last, so an exception in an earlier step leaves the flag false.
                        homeActivity.homeViewIsInitialized = true;
                    }
                } else if (state == LoginState.LOGGED_OUT) {
                    int defaultTab = HomeActivity.defaultTab;
                    // The login dialog is shown only when the device is online. Offline, the tabs
                    // are still reset and the flag is still cleared.
                    if (new NetworkMonitor(homeActivity).isOnline()) {
                        // An existing dialog is dismissed before a new one is shown under the same
                        // tag.
                        if (homeActivity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment") != null) {
                            Fragment fragment = homeActivity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
                            if (fragment != null) {
                                ((LoginDialogFragment) fragment).dismiss();
                            }
                        }
                        DialogFragment loginDialog = new LoginDialogFragment();
                        // setCancelable(false) on the fragment blocks dismissal by back press or
                        // an outside touch. getDialog is normally null before show, so the
                        // dialog-level call applies only when a dialog already exists.
                        loginDialog.setCancelable(false);
                        Dialog dialog = loginDialog.getDialog();
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        loginDialog.show(homeActivity.getSupportFragmentManager(), "LoginDialogFragment");
                    }
                    HomeActivity.resetTabs(homeActivity);
                    homeActivity.homeViewIsInitialized = false;
                } else if (state == LoginState.LOADING) {
                    int defaultTab = HomeActivity.defaultTab;
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                // Unboxing the Boolean throws NullPointerException if the flow emits null; the
                // same holds for case 4.
                applyFlag((Boolean) obj);
                return UnitValue.INSTANCE;
            }
            case 2: {
                HomeTabUiState homeTabUiState = (HomeTabUiState) obj;
                boolean isLoadFromPush = homeTabUiState.isLoadFromPush;
                HomeActivity homeActivity = this.activity;
                String loadTabUrl = homeTabUiState.loadTabUrl;
                int loadTabPosition = homeTabUiState.loadTabPosition;
                // A push-driven request builds the full URL from the fixed base prefix plus
                // loadTabUrl. It finds the fragment by the tag FragmentStateAdapter gives items
                // with default ids, "f" plus the position; position 2, for example, gives "f2".
                // The request is not cleared in this path.
                if (isLoadFromPush) {
                    Fragment fragment = homeActivity.getSupportFragmentManager().findFragmentByTag("f" + loadTabPosition);
                    TabFragment tabFragment = fragment instanceof TabFragment ? (TabFragment) fragment : null;
                    String url = Intrinsics.stringPlus("https://sp.portal.example/", loadTabUrl);
                    if (tabFragment != null) {
                        tabFragment.loadUrl(url);
                    }
                    TabLayout tabLayout = homeActivity.bottomTabBarLayout;
                    if (tabLayout == null) {
                        Checks.throwUninitialized("bottomTabBarLayout");
                        throw null;
                    }
                    // getTabAt returns null for a position outside the tab count, and then no tab
                    // is selected.
                    TabLayout.Tab tab = tabLayout.getTabAt(loadTabPosition);
                    if (tab != null) {
                        tab.select();
                    }
                    int defaultTab = HomeActivity.defaultTab;
                } else {
                    // A non-push request with a null URL is ignored. Otherwise the fragment comes
                    // from getTabFragment and loadTabUrl is used as given, without a prefix.
                    if (loadTabUrl != null) {
                        int defaultTab = HomeActivity.defaultTab;
                        TabFragment tabFragment = homeActivity.getTabFragment(loadTabPosition);
                        if (tabFragment != null) {
                            tabFragment.loadUrl(loadTabUrl);
                        }
                        TabLayout tabLayout = homeActivity.bottomTabBarLayout;
                        if (tabLayout == null) {
                            Checks.throwUninitialized("bottomTabBarLayout");
                            throw null;
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(loadTabPosition);
                        if (tab != null) {
                            tab.select();
                        }
                        MutableStateFlow uiState = homeActivity.getHomeViewModel().mutableUiState;
                        Object current;
                        int position;
                        // Clear the pending request while keeping the current tab position
                        do {
                            current = uiState.getValue();
                            position = ((HomeTabUiState) current).loadTabPosition;
                        } while (!uiState.compareAndSet(current, new HomeTabUiState(position, null, false)));
                        int tabAfterUpdate = HomeActivity.defaultTab;
                        Intrinsics.checkNotNullParameter("HomeViewModel.uiTabState is triggered, switch to " + loadTabPosition + " tab.", "message");
                    }
                    int defaultTab = HomeActivity.defaultTab;
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                HomeToMailUiState homeToMailUiState = (HomeToMailUiState) obj;
                // Only a state flagged as mailto starts the activity.
                if (homeToMailUiState.isMailto) {
                    Intent intent = homeToMailUiState.intent;
                    HomeActivity homeActivity = this.activity;
                    // If no activity can handle the intent, startActivity throws
                    // ActivityNotFoundException and the flag is never reset.
                    homeActivity.startActivity(intent);
                    MutableStateFlow intentState = homeActivity.getHomeViewModel().mutableIntentState;
                    Object current;
                    Intent currentIntent;
                    // Reset the mail flag so the intent is not started again
                    do {
                        current = intentState.getValue();
                        currentIntent = ((HomeToMailUiState) current).intent;
                        Intrinsics.checkNotNullParameter(currentIntent, "intent");
                    } while (!intentState.compareAndSet(current, new HomeToMailUiState(currentIntent, false)));
                    int defaultTab = HomeActivity.defaultTab;
                }
                int defaultTab = HomeActivity.defaultTab;
                return UnitValue.INSTANCE;
            }
            case 4: {
                applyFlag((Boolean) obj);
                return UnitValue.INSTANCE;
            }
            default: {
                // Any other caseIndex treats obj as an error message; null means no error and is
                // ignored.
                String message = (String) obj;
                if (message != null) {
                    HomeActivity homeActivity = this.activity;
                    View view = homeActivity.bottomTabBarLayout;
                    if (view == null) {
                        Checks.throwUninitialized("bottomTabBarLayout");
                        throw null;
                    }
                    int[] styleAttrs = BarNotice.STYLE_ATTRS;
                    ViewGroup group = null;
                    // Find the nearest CoordinatorLayout or content frame to host the message
                    do {
                        // A CoordinatorLayout or the content frame ends the walk at once. Any
                        // other FrameLayout is kept as a fallback while the walk continues toward
                        // the root, so each outer FrameLayout replaces the last one kept. Example:
                        // tab bar inside a FrameLayout, inside a LinearLayout, inside the content
                        // frame, ends on the content frame.
                        if (view instanceof CoordinatorLayout) {
                            group = (ViewGroup) view;
                            break;
                        }
                        if (view instanceof FrameLayout) {
                            if (view.getId() == android.R.id.content) {
                                group = (ViewGroup) view;
                                break;
                            }
                            group = (ViewGroup) view;
                        }
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    } while (view != null);
                    // Happens only when the whole parent chain holds no FrameLayout and no
                    // CoordinatorLayout.
                    if (group == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    Context context = group.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The two theme attributes pick the layout: when the theme defines both, the
                    // Material layout is inflated, otherwise the design layout, with -1 marking a
                    // missing attribute. The TypedArray is recycled as soon as both ids are read.
                    TypedArray array = context.obtainStyledAttributes(BarNotice.STYLE_ATTRS);
                    int resourceId = array.getResourceId(0, -1);
                    int resourceId1 = array.getResourceId(1, -1);
                    array.recycle();
                    SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                            ? R.layout.mtrl_layout_snackbar_include
                            : R.layout.design_layout_snackbar_include, group, false);
                    BarNotice notice = new BarNotice(context, group, layout, layout);
                    ((SnackbarContentLayout) notice.view.getChildAt(0)).getMessageView().setText(message);
                    notice.duration = -1;
                    // Tapping OK only dismisses the notice.
                    View.OnClickListener dismissAction = v -> notice.dismiss();
                    CharSequence text = context.getText(R.string.btn_txt_ok);
                    Button actionView = ((SnackbarContentLayout) notice.view.getChildAt(0)).getActionView();
                    // With an empty OK label, the action button is hidden (8 is GONE) and
                    // hasAction stays false, which changes the timeout computed below.
                    if (!TextUtils.isEmpty(text)) {
                        notice.hasAction = true;
                        actionView.setVisibility(0);
                        actionView.setText(text);
                        actionView.setOnClickListener(new ActionClickListener(notice, dismissAction));
                    } else {
                        actionView.setVisibility(8);
                        actionView.setOnClickListener(null);
                        notice.hasAction = false;
                    }
                    int requestedDuration = notice.duration;
                    int timeout = -2;
                    // Accessibility settings may ask for a longer display time
                    if (requestedDuration != -2) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        AccessibilityManager manager = notice.accessibilityManager;
                        // From API 29 the accessibility manager derives the timeout from the
                        // requested one. Flags 1 and 2 are FLAG_CONTENT_ICONS and
                        // FLAG_CONTENT_TEXT, and 4, FLAG_CONTENT_CONTROLS, is added when there is
                        // an action button.
                        if (sdkInt >= 29) {
                            timeout = manager.getRecommendedTimeoutMillis(requestedDuration, (notice.hasAction ? 4 : 0) | 1 | 2);
                        } else {
                            // Before API 29, an action button with touch exploration on gives -2;
                            // otherwise the requested duration stays.
                            timeout = notice.hasAction && manager.isTouchExplorationEnabled() ? -2 : requestedDuration;
                        }
                    }
                    notice.setDuration(timeout);
                    notice.show();
                    // Setting the error state back to null stops the same message from being shown
                    // again; that null emission lands in this branch and is ignored.
                    homeActivity.getHomeViewModel().mutableErrorState.setValue(null);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
