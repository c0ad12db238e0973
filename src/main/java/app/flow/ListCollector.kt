/*
 * Tracks one kind of Compose interaction as a list of starts still waiting for their end, and
 * mirrors whether that list is empty into a Compose state.
 */
package app.flow

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps in [active] the started and not yet ended interactions of one kind (0 focus, 1 hover,
 * 2 press) and sets [state] to whether any is active.
 */
class ListCollector(
    private val active: MutableList<Interaction>,
    private val state: MutableState<Boolean>,
    private val kind: Int
) : FlowCollector<Interaction> {
    /**
     * An end removes, by equality, the start it refers to; an end with no stored start leaves the
     * list as it was.
     */
    override suspend fun emit(value: Interaction) {
        when (kind) {
            0 -> when (value) {
                is FocusInteraction.Focus -> active.add(value)
                is FocusInteraction.Unfocus -> active.remove(value.focus)
            }
            1 -> when (value) {
                is HoverInteraction.Enter -> active.add(value)
                is HoverInteraction.Exit -> active.remove(value.enter)
            }
            else -> when (value) {
                is PressInteraction.Press -> active.add(value)
                is PressInteraction.Release -> active.remove(value.press)
                is PressInteraction.Cancel -> active.remove(value.press)
            }
        }
        // Any interaction, even one of another kind, rewrites state. Example: press A, then press
        // B, then release A leaves [B] and true; cancelling B then leaves [] and false.
        state.value = active.isNotEmpty()
    }
}
