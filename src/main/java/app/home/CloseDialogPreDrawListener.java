/*
 * Holds back HomeActivity's frames as a pre-draw listener until startup is settled. When the
 * device is offline, each pass launches DelayedStateReset on a main-thread scope. Once dialogShown
 * is true it removes itself and shows a dialog asking to confirm closing the application; until
 * then it returns false, so the frame is skipped. When online, it keeps skipping frames while the
 * login state is LOADING, then removes itself and lets drawing go ahead.
 */
package app.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.ActivityAction;
import app.inject.Checks;
import app.dialog.AppAlertDialogFragment;
import app.dialog.DialogResultListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import app.login.LoginStatus;
import app.login.LoginUiState;
import app.network.NetworkMonitor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import jp.obdelor.portal.lite.R;
import jp.obdelor.portal.lite.home.ui.HomeActivity;

public final class CloseDialogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HomeActivity activity;
    /**
     * Read on each offline pass. While it is false, onPreDraw returns false and no dialog is
     * built.
     */
    public boolean dialogShown;
    public final CoroutineScope scope;

    public CloseDialogPreDrawListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
        CompletableJob mainContext;
        CoroutineDispatcher ioContext;
        mainContext = Checks.createJob();
        ioContext = Dispatchers.getIO();
        // Combines the job from Checks.createJob with the main dispatcher, so blocks launched in
        // this scope run on the main thread.
        this.scope = CoroutineScopeKt.CoroutineScope(mainContext.plus(Dispatchers.getMain()));
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int defaultTab;
        HomeActivity homeActivity = this.activity;
        if (!new NetworkMonitor(homeActivity).isOnline()) {
            // A new DelayedStateReset is launched on every offline pass, before dialogShown is
            // examined.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedStateReset(this, null));
            if (this.dialogShown) {
                View view = homeActivity.rootDrawerLayout;
                if (view == null) {
                    Checks.throwUninitialized("rootDrawerLayout");
                    throw null;
                }
                // The listener is removed before the dialog is shown, so later frames don't build
                // and show a second dialog.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                Bundle bundle = new Bundle();
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                if (fragmentManager == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                String string = homeActivity.getString(R.string.confirm_application_close_message);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                bundle.putString("KeyMessage", string);
                String string2 = homeActivity.getString(R.string.btn_txt_ok);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                ActivityAction activityAction = new ActivityAction(25, homeActivity);
                bundle.putString("KeyPositiveText", string2);
                // Both result listeners are tied to homeActivity as lifecycle owner. The positive
                // one runs activityAction, and the negative one is given no action.
                fragmentManager.setFragmentResultListener("KeyPositiveListener", homeActivity, new DialogResultListener(activityAction, 0));
                String string3 = homeActivity.getString(R.string.btn_txt_cancel);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                bundle.putString("KeyNegativeText", string3);
                fragmentManager.setFragmentResultListener("KeyNegativeListener", homeActivity, new DialogResultListener(null, 1));
                AppAlertDialogFragment alertDialogFragment = new AppAlertDialogFragment();
                alertDialogFragment.setArguments(bundle);
                alertDialogFragment.show(homeActivity.getSupportFragmentManager(), "MobageAlertDialogFragment");
            }
            return this.dialogShown;
        }
        // Returning false while loading skips this frame but leaves the listener registered, so it
        // runs again before the next frame.
        if (((LoginUiState) homeActivity.getLoginViewModel().state.getValue()).state == LoginStatus.LOADING) {
            return false;
        }
        View view2 = homeActivity.rootDrawerLayout;
        if (view2 != null) {
            view2.getViewTreeObserver().removeOnPreDrawListener(this);
            defaultTab = HomeActivity.defaultTab;
            return true;
        }
        Checks.throwUninitialized("rootDrawerLayout");
        throw null;
    }
}
