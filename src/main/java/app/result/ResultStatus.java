/*
 * Eleven constants whose declaration order fixes ordinals 0 to 10, so inserting or reordering them
 * shifts the positions switch maps rely on.
 */
package app.result;

/**
 * What NgCoreBridge makes of an ngcore:// command (app.bridge.BridgeStatus in Kotlin). The order
 * is the one ResultStatusMap's switch map gives: LCH_ACTIVE 5, AUTH_SUCCESS to AUTH_GRANTED 7-9,
 * REQUEST_LCH 10.
 */
public enum ResultStatus {
    SUCCESS,
    FAILURE,
    NO_COMMAND,
    UNKNOWN_COMMAND,
    INVALID_PARAMETER,
    LCH_ACTIVE,
    LCH_UNAVAILABLE,
    AUTH_SUCCESS,
    AUTH_FAILED,
    AUTH_GRANTED,
    REQUEST_LCH
}
