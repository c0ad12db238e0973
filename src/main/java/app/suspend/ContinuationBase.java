/*
 * Gives hand-written suspend state machines a ContinuationImpl. Its completion, the caller's
 * handle, is resumed once invokeSuspend returns a final result.
 */
package app.suspend;

import app.continuation.ContinuationHandle;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The saved state of a suspend function written in Java; subclasses resume it in invokeSuspend. */
public abstract class ContinuationBase extends ContinuationImpl implements ContinuationHandle<Object> {

    public ContinuationBase(ContinuationHandle completion) {
        super(completion);
    }
}
