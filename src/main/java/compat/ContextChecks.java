package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks on a Context. */
public final class ContextChecks {
    private ContextChecks() {
    }

    /** 0 (PERMISSION_GRANTED) when the permission is held. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
