/*
 * Saved suspension state for RemoteSettings.fetchConfigs. Resuming stores the incoming result and
 * calls fetchConfigs again with this object.
 */
package app.sessionconfig;

import app.continuation.ContinuationHandle;
import app.suspend.ContinuationBase;
import kotlinx.coroutines.sync.Mutex;

public final class FetchContinuation extends ContinuationBase {
    public Object L$0;
    public Mutex lock;
    public int label;
    public Object result;
    public final RemoteSettings this$0;

    public FetchContinuation(RemoteSettings remoteSettings, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = remoteSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step bits; for example, label 1 becomes
        // Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchConfigs(this);
    }
}
