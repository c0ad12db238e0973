package app.sessionconfig;

import app.reflect.PropertyRef;
import app.reflect.ReflectionSupport;
import availability.ConnectivityState;

/**
 * Holds a one-element array of property references, built once at class load.
 */
public final class SessionDependencies {
    public static final ConnectivityState[] transformers;

    static {
        ConnectivityState[] states = new ConnectivityState[1];
        PropertyRef propertyRef = new PropertyRef();
        ReflectionSupport.factory.getClass();
        states[0] = propertyRef;
        transformers = states;
    }
}
