/*
 * Adds no bindings itself; its one member is a static helper that shows a short toast of the
 * invalid-page string in the given activity.
 */
package app.inject;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's stateless Dagger module class of AppComponent's notification and settings modules (notificationModule, settingsModule).
 * It holds no state: the bindings are built in app.inject.ProviderFactory, which only null-checks
 * the module.
 */
public final class NotificationModule {

    /**
     * The notice shown when a link or launch cannot be opened: no app takes the login dialog's
     * external link, or the bridge turned a game launch away (LCH_ACTIVE).
     */
    public static void showInvalidPage(AppCompatActivity activity) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(activity, jp.obdelor.portal.lite.R.string.invalid_page, Toast.LENGTH_SHORT).show();
    }
}
