/*
 * Jumps the Dp Animatable straight to targetValue, wrapped as Dp, with snapTo, so no animation
 * plays.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

class AnimateToValueCoroutine(
    private val animatable: Animatable<Dp, AnimationVector1D>,
    private val targetValue: Float
) {
    suspend fun run() {
        animatable.snapTo(Dp(targetValue))
    }
}
