package app.prefs;

import androidx.datastore.preferences.core.Preferences;

/**
 * A typed key of a preferences DataStore.
 */
public final class PrefKey<T> {
    public final Preferences.Key<T> key;

    public PrefKey(Preferences.Key<T> key) {
        this.key = key;
    }
}
