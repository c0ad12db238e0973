/*
 * Its function type matches the action of Flow.catch, so an instance can be passed straight to
 * catch.
 */
package app.settings

import app.inject.AppSettings
import app.log.Logger
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The read-error handling of the settings flow: a store that can't be read gives [fallback] (the default record when
 * null) instead of failing the flow; any other error is rethrown.
 */
class ReadErrorFallback(
    private val fallback: AppSettings?
) : suspend (FlowCollector<AppSettings>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AppSettings>, cause: Throwable) {
        // Only IOException is absorbed, and DataStore's CorruptionException counts as one.
        // Cancellation and every other error keep propagating.
        if (cause !is IOException) throw cause
        Logger.e("AppSettingsDataSource", "AppSettingsDataSource read Error : ", cause)
        // After this single emit the flow completes, because catch runs only once its upstream has
        // already failed.
        collector.emit(fallback ?: AppSettings.getDefaultInstance())
    }
}
