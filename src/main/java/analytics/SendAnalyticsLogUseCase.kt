package analytics

typealias SendAnalyticsLogUseCase = logging.SendAnalyticsLogUseCase
