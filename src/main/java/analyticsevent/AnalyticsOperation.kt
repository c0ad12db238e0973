package analyticsevent

typealias AnalyticsOperation = app.events.AnalyticsEvent
