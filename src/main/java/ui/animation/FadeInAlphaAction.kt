/*
 * Animates an alpha Animatable to fully opaque (1) when visible, or to fully transparent (0)
 * otherwise, using the given spec. It then calls onComplete.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

class FadeInAlphaAction(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val visible: Boolean,
    private val animationSpec: AnimationSpec<Float>,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        val targetValue = if (visible) 1.0f else 0.0f
        // animateTo suspends until the target value is reached.
        animatable.animateTo(targetValue, animationSpec)
        // Runs only after animateTo returns; if that throws, onComplete is skipped.
        onComplete()
    }
}
