/*
 * Keeps the keys of five session settings, the DataStore holding them and an in-memory
 * SessionConfigs snapshot; applyPreferences refreshes the snapshot and updateValue edits one key.
 */
package app.sessionconfig;

import android.util.Log;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import java.io.IOException;

import app.continuation.ContinuationHandle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The session settings cache: a preferences DataStore, and the SessionConfigs last read from it.
 */
public final class SettingsCache {
    /**
     * These names are the keys values are stored under, so renaming one leaves earlier values
     * under the old name unread.
     */
    public static final Preferences.Key<Boolean> SESSIONS_ENABLED = PreferencesKeys.booleanKey("firebase_sessions_enabled");
    public static final Preferences.Key<Double> SAMPLING_RATE = PreferencesKeys.doubleKey("firebase_sessions_sampling_rate");
    public static final Preferences.Key<Integer> RESTART_TIMEOUT_SECONDS = PreferencesKeys.intKey("firebase_sessions_restart_timeout");
    public static final Preferences.Key<Integer> CACHE_DURATION_SECONDS = PreferencesKeys.intKey("firebase_sessions_cache_duration");
    public static final Preferences.Key<Long> CACHE_UPDATED_TIME = PreferencesKeys.longKey("firebase_sessions_cache_updated_time");

    public final DataStore<Preferences> dataStore;
    /**
     * Null until applyPreferences first runs; each run replaces it with a new object.
     */
    public SessionConfigs sessionConfigs;

    public SettingsCache(DataStore<Preferences> dataStore) {
        this.dataStore = dataStore;
    }

    public static void applyPreferences(SettingsCache store, Preferences preferences) {
        // Preferences.get returns null for an absent key, so any setting never stored reaches
        // SessionConfigs as null.
        store.sessionConfigs = new SessionConfigs(preferences.get(SESSIONS_ENABLED), preferences.get(SAMPLING_RATE), preferences.get(RESTART_TIMEOUT_SECONDS), preferences.get(CACHE_DURATION_SECONDS), preferences.get(CACHE_UPDATED_TIME));
    }

    /**
     * Writes value under key, or removes the key when value is null. A failed write is logged, not
     * thrown.
     */
    public final Object updateValue(Preferences.Key key, Object value, ContinuationHandle continuation) {
        ProcessContinuation frame;
        // A label with the sign bit set means this call is resuming; the bit is cleared and label
        // 1 then skips the edit, which already ran.
        if (continuation instanceof ProcessContinuation && (((ProcessContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ProcessContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProcessContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            ResultKt.throwOnFailure(frame.result);
            if (frame.label == 0) {
                // Built once per call; the lambda below runs it inside DataStore's edit
                // transaction.
                StoreUpdateAction action = new StoreUpdateAction(key, this, value, null);
                frame.label = 1;
                // DataStore calls the action with its own continuation, which the action takes as a handle.
                if (PreferencesKt.edit(this.dataStore, (prefs, cont) -> action.invoke(prefs, continuations.ContinuationHandle.of(cont)), frame) == suspended) {
                    return suspended;
                }
            }
        } catch (Exception e) {
            // Only IOException is swallowed; any other exception, including one rethrown on
            // resumption, still reaches the caller.
            if (!(e instanceof IOException)) {
                throw e;
            }
            Log.w("SettingsCache", "Failed to update cache config value: " + e);
        }
        // Returned both after a successful edit and after a logged IOException, so callers cannot
        // tell the two apart.
        return Unit.INSTANCE;
    }
}
