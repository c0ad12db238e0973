/*
 * Supplies session settings (an enabled flag, a sampling rate and a restart timeout) plus a
 * suspendable remote fetch.
 */
package app.sessionconfig;

import app.continuation.ContinuationHandle;
import app.time.TimeSpan;

public interface SessionConfigSource {
    Object fetchRemoteConfig(ContinuationHandle continuation);

    TimeSpan getRestartTimeout();

    Double getSamplingRate();

    Boolean getSessionEnabled();
}
