package ui.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState

// The offset (NaN until anchors are set) and animation spec of an anchored-draggable state.
@OptIn(ExperimentalFoundationApi::class)
class StyleSpec(private val state: AnchoredDraggableState<*>) {
    fun currentValue(): Float = state.offset

    val animationSpec: AnimationSpec<Float>
        get() = state.animationSpec
}
