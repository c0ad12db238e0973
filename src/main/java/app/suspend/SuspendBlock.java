/*
 * Narrows the runtime-facing create to this package's handle type, so subclasses override only the
 * app-typed overload.
 */
package app.suspend;

import app.continuation.ContinuationHandle;
import lambdas.SuspendLambdaBase;

/** The same kind of suspend lambda as {@link SuspendLambdaBase}, typed with this package's handle. */
public abstract class SuspendBlock extends SuspendLambdaBase {

    public SuspendBlock(int arity, ContinuationHandle completion) {
        super(arity, completion);
    }

    /**
     * The default throws, so a subclass that is started without overriding this fails at its first
     * start.
     */
    public ContinuationHandle create(Object value, ContinuationHandle completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final continuations.ContinuationHandle create(Object value, continuations.ContinuationHandle completion) {
        // The cast holds because SuspendLambdaBase passes a completion already wrapped by
        // ContinuationHandle.of, whose result is this package's type.
        return create(value, (ContinuationHandle) completion);
    }
}
