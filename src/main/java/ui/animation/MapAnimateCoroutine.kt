/*
 * Animates an AnchoredDraggableState toward the anchor value mapped to key, pushing each frame
 * through the supplied AnchoredDragScope. run looks up the target in values and starts from the
 * state's current offset. It uses the state's own animationSpec together with initialVelocity.
 */
package ui.animation

import androidx.compose.animation.core.animate
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState

@OptIn(ExperimentalFoundationApi::class)
class MapAnimateCoroutine(
    private val key: Any,
    private val draggableState: AnchoredDraggableState<*>,
    private val initialVelocity: Float
) {
    suspend fun run(state: AnchoredDragScope, values: Map<Any?, Float>) {
        // If key is absent from values, run returns without dragging.
        val targetValue = values[key] ?: return

        // A NaN from draggableState falls back to 0, so the animation starts at 0.0.
        var currentValue = if (draggableState.offset.isNaN()) 0.0f else draggableState.offset

        val animationSpec = draggableState.animationSpec
        val onFrame = { value: Float, velocity: Float ->
            state.dragTo(value, velocity)
            currentValue = value
        }

        animate(
            currentValue, targetValue, initialVelocity, animationSpec, onFrame
        )
    }
}
