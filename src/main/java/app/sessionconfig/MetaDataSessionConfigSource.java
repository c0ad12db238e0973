/*
 * Reads session settings from the application's manifest meta-data, loaded once in the
 * constructor. Each getter returns null when its key is absent, so a missing key stays distinct
 * from false or zero. The remote fetch does nothing and completes at once with Unit.
 */
package app.sessionconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.base.UnitValue;
import app.continuation.ContinuationHandle;
import app.time.TimeSpan;
import java.util.concurrent.TimeUnit;

public final class MetaDataSessionConfigSource implements SessionConfigSource {
    public final Bundle metaData;

    public MetaDataSessionConfigSource(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // A package without meta-data gets Bundle.EMPTY, so the getters never see a null
            // bundle.
            this.metaData = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable thrown) {
            // Any failure, including the checked NameNotFoundException from getApplicationInfo, is
            // rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.sessionconfig.SessionConfigSource
    public final Object fetchRemoteConfig(ContinuationHandle continuation) {
        return UnitValue.INSTANCE;
    }

    @Override // app.sessionconfig.SessionConfigSource
    public final Boolean getSessionEnabled() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.sessionconfig.SessionConfigSource
    public final Double getSamplingRate() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.sessionconfig.SessionConfigSource
    public final TimeSpan getRestartTimeout() {
        TimeSpan timeout;
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The value is whole seconds converted to nanoseconds; for example, 1800 becomes
            // 1,800,000,000,000. Any int value fits in a long without overflow.
            timeout = new TimeSpan(TimeUnit.SECONDS.toNanos(bundle.getInt("firebase_sessions_sessions_restart_timeout")));
        } else {
            timeout = null;
        }
        return timeout;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
