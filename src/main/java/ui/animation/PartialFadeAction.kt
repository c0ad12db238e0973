package ui.animation

class PartialFadeAction(
    private val animatable: m.d_2,
    private val visible: Boolean,
    private val animationSpec: m.i_2
) {
    suspend fun run() {
        // Hidden means 0.8 alpha, not 0, so this fade never fully disappears.
        val alpha = if (visible) 1.0f else 0.8f
        animatable.b(alpha, animationSpec)
    }
}
