/*
 * Checks the session settings pieces: the manifest meta-data overrides that
 * MetaDataSessionConfigSource reads, SessionConfigs as a value type, SettingsCache writes to a
 * preferences DataStore file, and RemoteSettings fetching through a stubbed fetcher. Suspend
 * functions are called from Java by handing them the continuation of a runBlocking block, so each
 * await returns once the call has finished. Every DataStore file lives in a temporary folder that
 * is new for each test.
 */
package app.sessionconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import app.continuation.ContinuationHandle;
import java.io.File;
import java.util.function.Function;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionConfigTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The DataStore reads and writes exactly the given file.
     */
    private static SettingsCache store(File file) {
        return new SettingsCache(PreferenceDataStoreFactory.INSTANCE.create(() -> file));
    }

    /**
     * Blocks the test thread on a new coroutine and gives its continuation, wrapped in a handle,
     * to the suspend call.
     */
    private static void await(Function<ContinuationHandle, Object> call) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.apply(continuations.ContinuationHandle.of(cont)));
    }

    @Test
    public void readsTheManifestOverridesOrNullWhereAbsent() {
        Application app = RuntimeEnvironment.getApplication();
        // With no meta-data the restart timeout is null, meaning there is no override.
        assertNull(new MetaDataSessionConfigSource(app).getRestartTimeout());
        Bundle meta = new Bundle();
        meta.putBoolean("firebase_sessions_enabled", false);
        meta.putDouble("firebase_sessions_sampling_rate", 0.5);
        meta.putInt("firebase_sessions_sessions_restart_timeout", 1800);
        // The meta-data goes straight into the package info Robolectric holds, and a new source is
        // built after it is set.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        MetaDataSessionConfigSource source = new MetaDataSessionConfigSource(app);
        assertEquals(false, source.getSessionEnabled());
        assertEquals(0.5, source.getSamplingRate(), 0);
        // 1800 seconds in whole nanoseconds is 1800 × 10^9 = 1 800 000 000 000.
        assertEquals(1800_000_000_000L, source.getRestartTimeout().getInWholeNanoseconds());
    }

    @Test
    public void sessionConfigsIsAValueOverItsFiveFields() {
        // Fields in order: enabled, sampling rate, restart timeout, cache duration, cache updated
        // time.
        SessionConfigs configs = new SessionConfigs(true, 0.5, 60, null, 7L);
        assertEquals(configs, new SessionConfigs(true, 0.5, 60, null, 7L));
        assertEquals(configs.hashCode(), new SessionConfigs(true, 0.5, 60, null, 7L).hashCode());
        // A null cache duration and a 0 cache duration are not equal.
        assertNotEquals(configs, new SessionConfigs(true, 0.5, 60, 0, 7L));
        assertEquals("SessionConfigs(sessionEnabled=true, sessionSamplingRate=0.5, sessionRestartTimeout=60,"
                + " cacheDuration=null, cacheUpdatedTime=7)", configs.toString());
    }

    @Test
    public void writingAValueSetsOrRemovesItAndRefreshesTheCache() throws Exception {
        SettingsCache store = store(new File(dir.getRoot(), "s.preferences_pb"));
        // Each write goes to the file and refreshes the in-memory sessionConfigs; fields never
        // written stay null.
        await(c -> store.updateValue(SettingsCache.SAMPLING_RATE, 0.25, c));
        await(c -> store.updateValue(SettingsCache.SESSIONS_ENABLED, true, c));
        assertEquals(new SessionConfigs(true, 0.25, null, null, null), store.sessionConfigs);
        // Writing null removes the key, so the rate goes back to null.
        await(c -> store.updateValue(SettingsCache.SAMPLING_RATE, null, c));
        assertEquals(new SessionConfigs(true, null, null, null, null), store.sessionConfigs);
    }

    @Test
    public void aFailedWriteIsLogged() throws Exception {
        // The parent path is a plain file, so the DataStore can't write. The IOException is logged
        // under SettingsCache rather than thrown to the caller.
        SettingsCache store = store(new File(dir.newFile("plain"), "s.preferences_pb"));
        await(c -> store.updateValue(SettingsCache.SESSIONS_ENABLED, true, c));
        assertTrue(ShadowLog.getLogsForTag("SettingsCache").get(0).msg.startsWith("Failed to update cache config value: java.io.IOException"));
    }

    @Test
    public void loadsTheRemoteConfigsAndLogsAFailedFetch() throws Exception {
        SettingsCache store = store(new File(dir.getRoot(), "r.preferences_pb"));
        JSONObject json = new JSONObject("{\"app_quality\":{\"sessions_enabled\":false,\"sampling_rate\":0.75}}");
        // The stub fetcher answers at once through onSuccess with the JSON above, whose settings
        // sit under app_quality.
        RemoteSettings remote = new RemoteSettings(store, (headers, onSuccess, onFailure, cont) -> onSuccess.invoke(json, cont));
        // loadConfigs drives the remote fetch, which writes the fetched values into the same
        // store.
        await(new SessionsSettings(new MetaDataSessionConfigSource(RuntimeEnvironment.getApplication()), remote)::loadConfigs);
        assertEquals(false, store.sessionConfigs.sessionEnabled);
        assertEquals(0.75, store.sessionConfigs.samplingRate, 0);
        // The fetch lock is released after a success.
        assertFalse(remote.fetchInProgress.isLocked());

        // A fetcher that fails with a message gets that message logged under SessionConfigFetcher,
        // and the lock is still released.
        RemoteSettings failing = new RemoteSettings(store, (headers, onSuccess, onFailure, cont) -> onFailure.invoke("timeout", cont));
        await(failing::fetchConfigs);
        assertEquals("Error failing to fetch the remote configs: timeout", ShadowLog.getLogsForTag("SessionConfigFetcher").get(0).msg);
        assertFalse(failing.fetchInProgress.isLocked());
    }
}
