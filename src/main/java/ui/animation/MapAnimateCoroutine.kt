package ui.animation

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

        val converter = m.m0_2.a
        // Velocity vector from the given value, or a fresh one shaped like the start value
        var velocityVector = converter.a(defaultValue) as m.n_2?
        if (velocityVector == null) {
            velocityVector = n9.n_2.W(converter.a(currentValue) as m.n_2)
        }
        val animation = m.j0_2(animationSpec, converter, currentValue, targetValue, velocityVector)
        n9.n_2.e(
            m.j_2(converter, currentValue, velocityVector, 56),
            animation,
            Long.MIN_VALUE,
            m.c0_2(onFrame, converter)
        )
    }
}
