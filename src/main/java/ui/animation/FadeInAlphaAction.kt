package ui.animation

class FadeInAlphaAction(
    private val animatable: m.d_2,
    private val visible: Boolean,
    private val animationSpec: m.i_2,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        val targetValue = if (visible) 1.0f else 0.0f
        animatable.b(targetValue, animationSpec)
        // Runs only after animatable.b returns; if that throws, onComplete is skipped.
        onComplete()
    }
}
