package app.sessionconfig;

import app.base.UnitValue;
import app.continuation.ContinuationHandle;
import kotlin.jvm.internal.Intrinsics;
import app.functions.Tracker;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences.Key;
import app.suspend.SuspendBlock;

/**
 * Edits one preference entry inside a preferences update. A non-null value is written under key
 * and a null value removes the key. The whole preference set then goes to SettingsCache.
 */
public final class StoreUpdateAction extends SuspendBlock implements Tracker {
    public Object L$0;
    public final Key $key;
    public final Object $result;
    public final SettingsCache this$0;

    public StoreUpdateAction(Key key, SettingsCache settingsCache, Object obj, ContinuationHandle continuation) {
        super(2, continuation);
        this.$result = obj;
        this.$key = key;
        this.this$0 = settingsCache;
    }

    @Override // app.functions.Tracker
    public final Object invoke(Object obj, Object continuation) {
        StoreUpdateAction storeUpdateAction = (StoreUpdateAction) create((MutablePreferences) obj, (ContinuationHandle) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        storeUpdateAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // Each run gets a new instance with the same key and value. Only the preferences object
        // passed in differs.
        StoreUpdateAction storeUpdateAction = new StoreUpdateAction(this.$key, this.this$0, this.$result, continuation);
        storeUpdateAction.L$0 = obj;
        return storeUpdateAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences prefs = (MutablePreferences) this.L$0;
        Object value = this.$result;
        Key key = this.$key;
        if (value != null) {
            prefs.getClass();
            Intrinsics.checkNotNullParameter(key, "key");
            prefs.set(key, value);
        } else {
            prefs.getClass();
            Intrinsics.checkNotNullParameter(key, "key");
            prefs.remove(key);
        }
        // Runs after either branch, so SettingsCache sees the state after the write or the
        // removal.
        SettingsCache.applyPreferences(this.this$0, prefs);
        return UnitValue.INSTANCE;
    }
}
