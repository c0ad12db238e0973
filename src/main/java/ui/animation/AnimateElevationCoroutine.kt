/*
 * run maps the elevation the animatable is heading to onto an interaction of the matching kind. It
 * then hands that interaction, together with transition, to ElevationAnimator to animate to
 * targetValue.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class AnimateElevationCoroutine(
    private val animatable: Animatable<Dp, AnimationVector1D>,
    private val levels: ElevationLevels,
    private val targetValue: Float,
    private val transition: Interaction?
) {
    suspend fun run() {
        // Reads targetValue rather than value, so a call made during an animation sees where that
        // animation is heading.
        val currentElevation = animatable.targetValue.value
        // Uses exact float comparison. With levels of 8, 4 and 2 dp, a target of 4 gives
        // HoverInteraction.Enter and a target of 3 matches nothing.
        val wasPressed = currentElevation == levels.pressedElevation

        // Checked in order pressed, hovered, focused; the first match wins, and matching none passes a
        // null strategy.
        val strategy: Interaction? = if (wasPressed) {
            // ElevationAnimator only checks the kind of interaction, so the position given here is
            // never read.
            PressInteraction.Press(Offset.Zero)
        } else {
            when {
                currentElevation == levels.hoveredElevation -> HoverInteraction.Enter()
                currentElevation == levels.focusedElevation -> FocusInteraction.Focus()
                else -> null
            }
        }

        ElevationAnimator.animateToTarget(
            animatable = animatable,
            targetValue = targetValue,
            strategy = strategy,
            transition = transition
        )
    }
}
