/*
 * Animates alpha to 1 when visible and to 0.8 otherwise, so the hidden state stays mostly opaque
 * instead of disappearing.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

class PartialFadeAction(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val visible: Boolean,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend fun run() {
        val alpha = if (visible) 1.0f else 0.8f
        animatable.animateTo(alpha, animationSpec)
    }
}
