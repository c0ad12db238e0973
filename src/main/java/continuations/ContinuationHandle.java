/*
 * Adapts plain continuations to the app's handle type. of passes null and existing handles through
 * unchanged and wraps anything else in a delegate.
 */
package continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The app's name for a coroutine continuation. A runtime continuation met at the edge of the app's
 * own code is wrapped by {@link #of} so that the app's casts to this type hold.
 */
public interface ContinuationHandle<T> extends Continuation<T> {

    static <T> app.continuation.ContinuationHandle<T> of(Continuation<T> continuation) {
        if (continuation == null || continuation instanceof app.continuation.ContinuationHandle) {
            return (app.continuation.ContinuationHandle<T>) continuation;
        }
        // The wrapper holds no state of its own. Its context and every resumption go to the
        // wrapped continuation, so resuming either one has the same effect.
        return new app.continuation.ContinuationHandle<T>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
