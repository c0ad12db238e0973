/*
 * Passes every Interaction emitted by the InteractionSource to an ActiveInteractionCollector built
 * over the shared SnapshotStateList. run stays suspended for as long as that collection lasts.
 */
package ui.animation

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList

class ActionDispatchCoroutine(
    private val interactionSource: InteractionSource,
    private val interactions: SnapshotStateList<Interaction>
) {
    /**
     * Collects until cancelled.
     */
    suspend fun run() {
        interactionSource.interactions.collect(ActiveInteractionCollector(interactions))
    }
}
