package app.sessionconfig;

import android.util.Log;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import java.io.IOException;

import app.continuation.ContinuationHandle;
import app.prefs.PrefKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The session settings cache: a preferences DataStore, and the SessionConfigs last read from it.
 */
public final class SettingsStore {
    public static final PrefKey<Boolean> SESSIONS_ENABLED = new PrefKey<>(PreferencesKeys.booleanKey("firebase_sessions_enabled"));
    public static final PrefKey<Double> SAMPLING_RATE = new PrefKey<>(PreferencesKeys.doubleKey("firebase_sessions_sampling_rate"));
    public static final PrefKey<Integer> RESTART_TIMEOUT_SECONDS = new PrefKey<>(PreferencesKeys.intKey("firebase_sessions_restart_timeout"));
    public static final PrefKey<Integer> CACHE_DURATION_SECONDS = new PrefKey<>(PreferencesKeys.intKey("firebase_sessions_cache_duration"));
    public static final PrefKey<Long> CACHE_UPDATED_TIME = new PrefKey<>(PreferencesKeys.longKey("firebase_sessions_cache_updated_time"));

    public final DataStore<Preferences> dataStore;
    public SessionConfigs sessionConfigs;

    public SettingsStore(DataStore<Preferences> dataStore) {
        this.dataStore = dataStore;
    }

    public static void applyPreferences(SettingsStore store, Preferences preferences) {
        store.sessionConfigs = new SessionConfigs(preferences.get(SESSIONS_ENABLED.key), preferences.get(SAMPLING_RATE.key), preferences.get(RESTART_TIMEOUT_SECONDS.key), preferences.get(CACHE_DURATION_SECONDS.key), preferences.get(CACHE_UPDATED_TIME.key));
    }

    /**
     * Writes value under key, or removes the key when value is null. A failed write is logged, not
     * thrown.
     */
    public final Object updateValue(PrefKey key, Object value, ContinuationHandle continuation) {
        ProcessContinuation frame;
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
                StoreUpdateAction action = new StoreUpdateAction(key, this, value, null);
                frame.label = 1;
                // DataStore calls the action with its own continuation, which the action takes as a handle.
                if (PreferencesKt.edit(this.dataStore, (prefs, cont) -> action.invoke(prefs, continuations.ContinuationHandle.of(cont)), frame) == suspended) {
                    return suspended;
                }
            }
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                throw e;
            }
            Log.w("SettingsCache", "Failed to update cache config value: " + e);
        }
        return Unit.INSTANCE;
    }
}
