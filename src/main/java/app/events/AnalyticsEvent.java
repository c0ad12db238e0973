/*
 * The fixed set of event names passed to the analytics repository.
 */
package app.events;

/** The analytics events the app sends. */
public enum AnalyticsEvent {
    LOGIN_ERROR,
    LOGIN_COMPLETED,
    PLEASE_LOGIN,
    ALREADY_LOGIN,
    LOGOUT,
    OPEN_MEMU,
    NOTIFICATION_OPERATION
}
