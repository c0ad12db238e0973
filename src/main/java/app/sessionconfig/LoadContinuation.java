/*
 * Suspension state for SessionsSettings.loadConfigs. invokeSuspend records the result, flags label
 * and re-enters loadConfigs with this object.
 */
package app.sessionconfig;

import app.continuation.ContinuationHandle;
import app.suspend.ContinuationBase;

public final class LoadContinuation extends ContinuationBase {
    public SessionsSettings L$0;
    public int label;
    public Object result;
    public final SessionsSettings this$0;

    public LoadContinuation(SessionsSettings sessionsSettings, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = sessionsSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE leaves the step bits intact, so label 0 becomes exactly
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadConfigs(this);
    }
}
