package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

/** A dispatcher backed by a thread pool. */
public final class PoolDispatcher {
    public final CoroutineDispatcher dispatcher;

    public PoolDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
