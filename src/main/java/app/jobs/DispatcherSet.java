package app.jobs;

import app.dispatch.PoolDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherSet {
    public static final PoolDispatcher background = new PoolDispatcher(Dispatchers.getIO());

    private DispatcherSet() {
    }
}
