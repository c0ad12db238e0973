package ui.animation

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList

class ActionDispatchCoroutine(
    private val stateHolder: InteractionSource,
    private val action: SnapshotStateList<Interaction>
) {
    /**
     * Collects until cancelled.
     */
    suspend fun run() {
        stateHolder.interactions.collect(ActionWrapper(action))
    }
}
