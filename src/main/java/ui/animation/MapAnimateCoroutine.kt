package ui.animation

import androidx.compose.animation.core.animate

class MapAnimateCoroutine(
    private val key: Any,
    private val spec: StyleSpec,
    private val defaultValue: Float
) {
    suspend fun run(state: RepeatStartedAction, values: Map<Any?, Float>) {
        // A key with no entry in values leaves state untouched and nothing animates.
        val targetValue = values[key] ?: return

        // A NaN from spec falls back to 0, so the animation starts at 0.0.
        var currentValue = if (spec.currentValue().isNaN()) 0.0f else spec.currentValue()

        val animationSpec = spec.animationSpec
        // Pushes every frame's value and velocity into state.
        val onFrame = { value: Float, velocity: Float ->
            state.update(value, velocity)
            currentValue = value
        }

        animate(
            currentValue, targetValue, defaultValue, animationSpec, onFrame
        )
    }
}
