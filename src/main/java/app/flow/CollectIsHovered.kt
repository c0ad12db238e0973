/*
 * Feeds every interaction of the source to a new ListCollector of kind 1 with its own empty list,
 * so only hover events change state.
 */
package app.flow

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

/**
 * Keeps [state] true while a hover is active. Suspends until cancelled.
 */
suspend fun collectIsHovered(source: InteractionSource, state: MutableState<Boolean>) {
    source.interactions.collect(ListCollector(ArrayList(), state, 1))
}
