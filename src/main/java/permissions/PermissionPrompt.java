package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Whether the notification permission prompt is held back. */
public final class PermissionPrompt {
    private PermissionPrompt() {
    }

    /** True once the user has turned the prompt down, when the platform wants a rationale instead. */
    public static boolean isRequestSuppressed(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
    }
}
