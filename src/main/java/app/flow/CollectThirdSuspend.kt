package app.flow

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

/**
 * Suspends until cancelled.
 */
suspend fun collectThirdSuspend(source: InteractionSource, collector: MutableState<Boolean>) {
    source.interactions.collect(ListCollector(ArrayList(), collector, 2))
}
