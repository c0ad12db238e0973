package app.analytics.usecase

typealias SendAnalyticsLogUseCase = logging.SendAnalyticsLogUseCase
