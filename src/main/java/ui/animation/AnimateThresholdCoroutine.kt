package ui.animation

class AnimateThresholdCoroutine(
    private val animatable: m.d_2,
    private val thresholds: ThresholdConfig,
    private val targetValue: Float,
    private val transition: p.k_2?
) {
    suspend fun run() {
        // The cast throws unless animatable.e.value holds an r1.d_2.
        val currentThreshold = (animatable.e.value as r1.d_2).w
        val isLinear = r1.d_2.a(currentThreshold, thresholds.firstThreshold)

        // Checked in order first, second, third; the first match wins, and matching none passes a
        // null strategy.
        val strategy: p.k_2? = if (isLinear) {
            p.o_2(n0.c_2.b)
        } else {
            when {
                r1.d_2.a(currentThreshold, thresholds.secondThreshold) -> p.h_2()
                r1.d_2.a(currentThreshold, thresholds.thirdThreshold) -> p.d_2()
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
