/*
 * Routes the runtime's create to a subclass's app-typed create, so subclass code only ever sees
 * the app's scope and continuation types.
 */
package lambdas;

import app.continuation.ContinuationHandle;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import scopes.TaskScope;

/**
 * A suspend lambda written in Java. Subclasses give create(value, handle) and invokeSuspend; the
 * runtime's create(value, continuation), which kotlinx calls on launch, hands on to it with the
 * scope and continuation wrapped as TaskScope and ContinuationHandle.
 */
public abstract class SuspendLambdaBase extends SuspendLambda implements ContinuationHandle<Object> {

    public SuspendLambdaBase(int arity, continuations.ContinuationHandle completion) {
        super(arity, completion);
    }

    /**
     * The default throws, so a subclass used as a launch block must override this or it fails when
     * first started.
     */
    public continuations.ContinuationHandle create(Object value, continuations.ContinuationHandle completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only a CoroutineScope receiver is wrapped; any other value, null included, is passed on
        // as it is.
        Object receiver = value instanceof CoroutineScope ? TaskScope.of((CoroutineScope) value) : value;
        return create(receiver, continuations.ContinuationHandle.of(completion));
    }
}
