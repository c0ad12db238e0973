/*
 * Holds reflection data for a single delegated property, dataStore. Its signature string describes
 * a getter that takes a Context and returns a DataStore.
 */
package app.sessionconfig;

import kotlin.jvm.internal.PropertyReference2Impl;
import kotlin.reflect.KProperty;

public final class SessionDependencies {
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] states = new KProperty[1];
        PropertyReference2Impl propertyRef = new PropertyReference2Impl(SessionDependencies.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        states[0] = propertyRef;
        delegatedProperties = states;
    }
}
