package ui.animation

class AnimateToValueCoroutine(
    private val animatable: m.d_2,
    private val targetValue: Float
) {
    suspend fun run() {
        val snapBlock = m.c_2(animatable, r1.d_2(targetValue), null)
        ha.l_2.H(m.y_2(1, animatable.f, snapBlock, null))
    }
}
