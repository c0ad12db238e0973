package app.events;

/**
 * The analytics events the app sends. The other names the code imports (app.analytics.AnalyticsEvent, AuthEvent,
 * AnalyticsCategory, analyticsevent.AnalyticsOperation) are Kotlin type aliases of this enum.
 */
public enum AnalyticsEvent {
    LOGIN_ERROR,
    LOGIN_COMPLETED,
    PLEASE_LOGIN,
    ALREADY_LOGIN,
    LOGOUT,
    OPEN_MEMU,
    NOTIFICATION_OPERATION
}
