package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class AnimateThresholdCoroutine(
    private val animatable: Animatable<Dp, AnimationVector1D>,
    private val thresholds: ThresholdConfig,
    private val targetValue: Float,
    private val transition: Interaction?
) {
    suspend fun run() {
        val currentThreshold = animatable.targetValue.value
        val isLinear = currentThreshold == thresholds.firstThreshold

        // Checked in order first, second, third; the first match wins, and matching none passes a
        // null strategy.
        val strategy: Interaction? = if (isLinear) {
            PressInteraction.Press(Offset.Zero)
        } else {
            when {
                currentThreshold == thresholds.secondThreshold -> HoverInteraction.Enter()
                currentThreshold == thresholds.thirdThreshold -> FocusInteraction.Focus()
                else -> null
            }
        }

        ThresholdAnimator.animateToTarget(
            animatable = animatable,
            targetValue = targetValue,
            strategy = strategy,
            transition = transition
        )
    }
}
