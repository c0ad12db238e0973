/*
 * Collects an interaction flow into a snapshot list, so composables that read the list recompose
 * as interactions start and end.
 */
package ui.animation

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

// Keeps in [interactions] the hover, focus and press interactions that have started and not yet ended.
class ActiveInteractionCollector(private val interactions: SnapshotStateList<Interaction>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Each end event carries its start, and that start is what gets removed. Example: Press p
        // adds p, and Release(p) empties the list again. An end whose start is absent changes
        // nothing, and drag or other interactions are ignored.
        when (value) {
            is HoverInteraction.Enter -> interactions.add(value)
            is HoverInteraction.Exit -> interactions.remove(value.enter)
            is FocusInteraction.Focus -> interactions.add(value)
            is FocusInteraction.Unfocus -> interactions.remove(value.focus)
            is PressInteraction.Press -> interactions.add(value)
            is PressInteraction.Release -> interactions.remove(value.press)
            is PressInteraction.Cancel -> interactions.remove(value.press)
        }
    }
}
