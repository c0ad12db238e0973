/*
 * Feeds every interaction of the source to a new ListCollector of kind 2 with its own empty list,
 * so only press events change state.
 */
package app.flow

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

/**
 * Keeps [state] true while a press is active. Suspends until cancelled.
 */
suspend fun collectIsPressed(source: InteractionSource, state: MutableState<Boolean>) {
    source.interactions.collect(ListCollector(ArrayList(), state, 2))
}
