package app.reflect;

import app.sessionconfig.SessionDependencies;
import availability.ConnectivityState;
import kotlin.jvm.internal.PropertyReference2Impl;

/**
 * The reference to the session settings' {@code Context.dataStore} extension property (a
 * preferences DataStore delegate declared on SessionDependencies).
 */
public final class PropertyRef extends PropertyReference2Impl implements ConnectivityState {
    public PropertyRef() {
        super(SessionDependencies.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }
}
