/*
 * Wraps a status with whether the bridge acts on it; Handled and Rejected carry nothing else.
 */
package app.bridge.result

import app.bridge.BridgeStatus

/** The answer of NgCoreBridge.parse: a command to act on, or one turned away, each with its status. */
sealed class BridgeResult(val status: BridgeStatus) {
    class Handled(status: BridgeStatus) : BridgeResult(status)
    class Rejected(status: BridgeStatus) : BridgeResult(status)
}
