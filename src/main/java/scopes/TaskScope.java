/*
 * Converts scopes to the app's type without copying any state. of returns TaskScope instances
 * unchanged and otherwise builds a delegating wrapper.
 */
package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * The app's name for a coroutine scope. A runtime scope met at the edge of the app's own code is
 * wrapped by {@link #of}; the wrapper shares the scope's context, so its jobs stay children of the
 * scope's job.
 */
public interface TaskScope extends CoroutineScope {

    static TaskScope of(CoroutineScope scope) {
        if (scope instanceof TaskScope) {
            return (TaskScope) scope;
        }
        // Builds a new wrapper on every call, so two wraps of the same scope are different
        // objects; toString stays the scope's own, which keeps log output unchanged.
        return new TaskScope() {
            @Override
            public CoroutineContext getCoroutineContext() {
                return scope.getCoroutineContext();
            }

            @Override
            public String toString() {
                return scope.toString();
            }
        };
    }
}
