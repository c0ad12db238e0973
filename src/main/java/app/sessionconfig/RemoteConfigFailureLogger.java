/*
 * Logs a failed remote-config fetch as an error under the SessionConfigFetcher tag, taking the
 * failure text as its argument.
 */
package app.sessionconfig;

import android.util.Log;

import app.base.UnitValue;
import app.continuation.ContinuationHandle;
import app.functions.Tracker;
import app.suspend.SuspendBlock;

public final class RemoteConfigFailureLogger extends SuspendBlock implements Tracker {
    public Object remoteValue;

    public RemoteConfigFailureLogger(ContinuationHandle continuation) {
        super(2, continuation);
    }

    @Override // app.functions.Tracker
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance bound to the String argument and runs its body at once
        // with Unit, so the log is written before invoke returns Unit.
        RemoteConfigFailureLogger remoteConfigFailureLogger = (RemoteConfigFailureLogger) create((String) obj, (ContinuationHandle) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        remoteConfigFailureLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        RemoteConfigFailureLogger remoteConfigFailureLogger = new RemoteConfigFailureLogger(continuation);
        remoteConfigFailureLogger.remoteValue = obj;
        return remoteConfigFailureLogger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the incoming result is a failure, and then nothing is logged.
        // A null remoteValue prints as null.
        kotlin.ResultKt.throwOnFailure(obj);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.remoteValue));
        return UnitValue.INSTANCE;
    }
}
