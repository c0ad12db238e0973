/*
 * A coroutine state machine: fetchConfigs takes a mutex, asks the Crashlytics settings fetcher for
 * the config JSON, stores its app_quality values through keepConfigs, then releases the mutex;
 * labels 1 and 2 mark resumption after the lock and after the fetch.
 */
package app.sessionconfig;

import androidx.datastore.preferences.core.PreferencesKt;

import com.google.firebase.sessions.settings.CrashlyticsSettingsFetcher;

import org.json.JSONObject;

import java.util.Collections;

import app.continuation.ContinuationHandle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * The remote session settings: fetches the configs, one fetch at a time, and keeps the fetched
 * values in the settings cache. A failed fetch is logged.
 */
public final class RemoteSettings {
    public final SettingsCache store;
    public final CrashlyticsSettingsFetcher fetcher;
    /**
     * Created unlocked and held across the whole fetch, so a second caller suspends in lock until
     * the first releases it.
     */
    public final Mutex fetchInProgress = MutexKt.Mutex(false);

    public RemoteSettings(SettingsCache store, CrashlyticsSettingsFetcher fetcher) {
        this.store = store;
        this.fetcher = fetcher;
    }

    public final Object fetchConfigs(ContinuationHandle continuation) {
        FetchContinuation frame;
        // A frame whose label has the sign bit set is this same call resuming: the bit is cleared
        // and the saved label picks the step; otherwise a new frame wraps the caller's
        // continuation.
        if (continuation instanceof FetchContinuation && (((FetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (FetchContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FetchContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.L$0 = this;
                frame.lock = this.fetchInProgress;
                frame.label = 1;
                // If lock suspends, the method returns and re-enters later with label 1; otherwise
                // control falls through to case 1.
                if (this.fetchInProgress.lock(null, frame) == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                RemoteSettings self = (RemoteSettings) frame.L$0;
                try {
                    frame.label = 2;
                    // Sends an empty map; the success callback stores the JSON through keepConfigs
                    // and the failure callback passes the message to a new
                    // RemoteConfigFailureLogger.
                    if (self.fetcher.doConfigFetch(Collections.emptyMap(), (json, cont) -> self.keepConfigs((JSONObject) json, cont),
                            (message, cont) -> new RemoteConfigFailureLogger(null).invoke(message, continuations.ContinuationHandle.of(cont)), frame) == suspended) {
                        return suspended;
                    }
                } catch (Throwable thrown) {
                    // An exception thrown directly by the fetch releases the mutex before
                    // propagating, so later fetches are not blocked.
                    frame.lock.unlock(null);
                    throw thrown;
                }
            case 2:
                // Unlocks before checking the resumed result, so the mutex is freed whether the
                // fetch ended normally or with a failure.
                frame.lock.unlock(null);
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    // Writes the fetched app_quality values, and the time of the fetch, in one edit of the store.
    private Object keepConfigs(JSONObject json, Continuation cont) {
        // optJSONObject gives null when app_quality is missing or not an object; then only the
        // update time is written.
        JSONObject configs = json.optJSONObject("app_quality");
        return PreferencesKt.edit(this.store.dataStore, (prefs, c) -> {
            // Each setting is written only when its JSON key exists, so an absent key leaves the
            // stored value as it was.
            if (configs != null && configs.has("sessions_enabled")) {
                prefs.set(SettingsCache.SESSIONS_ENABLED, configs.optBoolean("sessions_enabled"));
            }
            if (configs != null && configs.has("sampling_rate")) {
                prefs.set(SettingsCache.SAMPLING_RATE, configs.optDouble("sampling_rate"));
            }
            if (configs != null && configs.has("session_timeout_seconds")) {
                prefs.set(SettingsCache.RESTART_TIMEOUT_SECONDS, configs.optInt("session_timeout_seconds"));
            }
            if (configs != null && configs.has("cache_duration")) {
                prefs.set(SettingsCache.CACHE_DURATION_SECONDS, configs.optInt("cache_duration"));
            }
            // Stamped on every edit, even one with no settings present.
            prefs.set(SettingsCache.CACHE_UPDATED_TIME, System.currentTimeMillis());
            // Refreshes the in-memory SessionConfigs from the edited preferences, so readers see
            // new values without reading the DataStore again.
            SettingsCache.applyPreferences(this.store, prefs);
            return Unit.INSTANCE;
        }, cont);
    }
}
