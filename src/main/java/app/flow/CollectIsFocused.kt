/*
 * Feeds every interaction of the source to a new ListCollector of kind 0 with its own empty list,
 * so only focus events change state.
 */
package app.flow

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

/**
 * Keeps [state] true while a focus is active. Suspends until cancelled.
 */
suspend fun collectIsFocused(source: InteractionSource, state: MutableState<Boolean>) {
    source.interactions.collect(ListCollector(ArrayList(), state, 0))
}
