/*
 * Chooses the tween for an elevation change. A non-null transition always decides: entering press,
 * drag, hover or focus gets a tween, and anything else snaps. Only when transition is null does
 * strategy pick an exit spec.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.unit.Dp

object ElevationAnimator {
    /**
     * Every entering interaction takes 120 ms.
     */
    private val incoming = TweenSpec<Dp>(durationMillis = 120, easing = FastOutSlowInEasing)
    /**
     * Leaving press, drag or focus takes 150 ms; leaving hover uses the same curve over 120 ms.
     */
    private val outgoing = TweenSpec<Dp>(durationMillis = 150, easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f))
    private val hoveredOutgoing = TweenSpec<Dp>(durationMillis = 120, easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f))

    /**
     * Animates to [targetValue] with the spec for entering [transition], or else for leaving
     * [strategy]; snaps when neither has one.
     */
    suspend fun animateToTarget(animatable: Animatable<Dp, *>, targetValue: Float, strategy: Interaction?, transition: Interaction?) {
        val spec: AnimationSpec<Dp>? = when {
            transition != null -> when (transition) {
                is PressInteraction.Press, is DragInteraction.Start, is HoverInteraction.Enter, is FocusInteraction.Focus -> incoming
                else -> null
            }
            strategy != null -> when (strategy) {
                is PressInteraction.Press, is DragInteraction.Start, is FocusInteraction.Focus -> outgoing
                is HoverInteraction.Enter -> hoveredOutgoing
                else -> null
            }
            else -> null
        }
        // Examples: transition Press gives the 120 ms tween. Transition null with strategy Press
        // gives 150 ms. Transition PressInteraction.Release snaps even when strategy is set. With
        // both null, snapTo jumps without animating.
        if (spec != null) animatable.animateTo(Dp(targetValue), spec) else animatable.snapTo(Dp(targetValue))
    }
}
