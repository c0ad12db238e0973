package app.analytics

typealias SendAnalyticsLogUseCase = logging.SendAnalyticsLogUseCase
