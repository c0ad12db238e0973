/*
 * Suspension state for SettingsCache.updateValue. On resume it stores the result, sets the sign
 * bit of label and calls updateValue with two null arguments and itself.
 */
package app.sessionconfig;

import app.continuation.ContinuationHandle;
import app.suspend.ContinuationBase;

public final class ProcessContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final SettingsCache this$0;

    public ProcessContinuation(SettingsCache settingsCache, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = settingsCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateValue(null, null, this);
    }
}
