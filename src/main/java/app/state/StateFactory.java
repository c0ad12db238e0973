package app.state;

import app.flow.MutableStateHolder;
import kotlinx.coroutines.flow.StateFlowKt;

/** MutableStateFlow(initial) under the app's name. */
public final class StateFactory {

    private StateFactory() {
    }

    public static <T> MutableStateHolder<T> create(T initial) {
        return new MutableStateHolder<>(StateFlowKt.MutableStateFlow(initial));
    }
}
