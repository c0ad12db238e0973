package app.analytics

typealias AnalyticsEvent = app.events.AnalyticsEvent

typealias AuthEvent = app.events.AnalyticsEvent

typealias AnalyticsCategory = app.events.AnalyticsEvent
