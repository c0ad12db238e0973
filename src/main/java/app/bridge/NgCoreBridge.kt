/*
 * Turns a command URL into a BridgeResult. The host names the command, and for auth the result
 * query parameter picks the status; no other part of the URL is read here.
 */
package app.bridge

import android.content.Context
import android.net.Uri
import app.bridge.result.BridgeResult

/**
 * Reads the commands that portal pages send as ngcore://<command>?<query> URLs:
 * - ngcore://auth?result=success|granted&user_id=<id> or ngcore://auth?result=failed: the sign-in
 *   answer (AUTH_SUCCESS, AUTH_GRANTED, AUTH_FAILED); LoginSyncTask reads user_id from the URL;
 * - ngcore://request_launch: the page asks whether a game can be launched (REQUEST_LCH);
 * - ngcore://launch: a launch, which this app cannot make, so it is turned away (LCH_ACTIVE).
 * Anything else is turned away as an unknown command or a wrong parameter.
 */
class NgCoreBridge(val context: Context) {
    fun parse(uri: Uri): BridgeResult = when (uri.host) {
        null, "" -> BridgeResult.Rejected(BridgeStatus.NO_COMMAND)
        "auth" -> when (uri.getQueryParameter("result")) {
            "success" -> BridgeResult.Handled(BridgeStatus.AUTH_SUCCESS)
            "failed" -> BridgeResult.Handled(BridgeStatus.AUTH_FAILED)
            "granted" -> BridgeResult.Handled(BridgeStatus.AUTH_GRANTED)
            else -> BridgeResult.Rejected(BridgeStatus.INVALID_PARAMETER)
        }
        "request_launch" -> BridgeResult.Handled(BridgeStatus.REQUEST_LCH)
        "launch" -> BridgeResult.Rejected(BridgeStatus.LCH_ACTIVE)
        else -> BridgeResult.Rejected(BridgeStatus.UNKNOWN_COMMAND)
    }
}
