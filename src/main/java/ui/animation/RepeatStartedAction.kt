package ui.animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDragScope

// Moves an anchored drag to each animated value, with its velocity.
@OptIn(ExperimentalFoundationApi::class)
class RepeatStartedAction(private val scope: AnchoredDragScope) {
    fun update(value: Float, velocity: Float) = scope.dragTo(value, velocity)
}
