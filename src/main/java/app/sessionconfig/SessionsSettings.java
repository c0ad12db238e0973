/*
 * loadConfigs runs two suspending steps in order, the local source's fetchRemoteConfig then the
 * remote settings' fetchConfigs, keeping only itself in the frame across the first suspension.
 */
package app.sessionconfig;

import app.continuation.ContinuationHandle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The session settings of both sources: the manifest overrides first, then the remote settings.
 */
public final class SessionsSettings {
    public final SessionConfigSource localOverrides;
    public final RemoteSettings remoteSettings;

    public SessionsSettings(SessionConfigSource localOverrides, RemoteSettings remoteSettings) {
        this.localOverrides = localOverrides;
        this.remoteSettings = remoteSettings;
    }

    public final Object loadConfigs(ContinuationHandle continuation) {
        LoadContinuation frame;
        // The sign-bit test tells a resumption of this call, which reuses its frame, from a new
        // call, which wraps the caller's continuation.
        if (continuation instanceof LoadContinuation && (((LoadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Checked once before the switch, so a failure from either awaited step is rethrown when
        // the call resumes.
        ResultKt.throwOnFailure(frame.result);
        switch (frame.label) {
            case 0:
                frame.L$0 = this;
                frame.label = 1;
                // If the local fetch suspends, control returns and later re-enters with label 1;
                // otherwise it falls through.
                if (this.localOverrides.fetchRemoteConfig(frame) == suspended) {
                    return suspended;
                }
            case 1:
                SessionsSettings self = frame.L$0;
                // Cleared before the second call, since nothing after it needs the instance.
                frame.L$0 = null;
                frame.label = 2;
                if (self.remoteSettings.fetchConfigs(frame) == suspended) {
                    return suspended;
                }
            // Neither step's result is used; the call always ends with Unit.
            case 2:
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
