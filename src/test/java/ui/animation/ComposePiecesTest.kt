/*
 * Tests small Compose building blocks without any composition, by running their coroutines and
 * lambdas directly. Animations run under runBlocking with Clock as the frame clock, which returns
 * at once instead of waiting for a display. frames counts how many frames a block used, so tests
 * can compare animation lengths without real time. Layout pieces are driven with hand-made measure
 * and placement scopes and a Placeable that records its position.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import app.flow.collectIsFocused
import app.flow.collectIsHovered
import app.flow.collectIsPressed
import app.layout.PlaceChildrenLambda
import collections.PersistentOrderedSet
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Robolectric keeps kotlinx's android.os.Build probe inside the sandbox, away from later Robolectric tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(ExperimentalFoundationApi::class)
class ComposePiecesTest {
    /**
     * Each frame increments the counter and reports the time as frames × 16,000,000 ns, so time
     * moves 16 ms per frame. An animation therefore ends after a number of frames set by its
     * duration.
     */
    private object Clock : MonotonicFrameClock {
        var frames = 0
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(++frames * 16_000_000L)
    }

    /**
     * The counter is shared by every call and never reset, so frames returns a difference; a block
     * that awaits no frame returns 0.
     */
    private fun frames(block: suspend () -> Unit): Int = runBlocking(Clock) {
        val before = Clock.frames
        block()
        Clock.frames - before
    }

    @Test
    fun elevation() = runBlocking {
        val source = MutableInteractionSource()
        val active = mutableStateListOf<Interaction>()
        // Started undispatched so the collector is already running before the first emit, which
        // would otherwise be missed.
        launch(start = UNDISPATCHED) { ActionDispatchCoroutine(source, active).run() }
        val hover = HoverInteraction.Enter()
        val press = PressInteraction.Press(Offset.Zero)
        source.emit(hover); source.emit(press); yield()
        assertEquals(listOf(hover, press), active.toList())
        source.emit(PressInteraction.Release(press)); yield()
        assertEquals(listOf<Interaction>(hover), active.toList())
        // Stops the collector, which would otherwise keep runBlocking from returning.
        coroutineContext.cancelChildren()

        val elevation = Animatable(Dp(1f), Dp.VectorConverter)
        val levels = ElevationLevels(pressedElevation = 6f, hoveredElevation = 3f, focusedElevation = 4f)
        // With no interaction the target is reached in zero frames, so the value jumps straight to
        // 2 dp without animating.
        assertEquals(0, frames { AnimateElevationCoroutine(elevation, levels, 2f, null).run() })
        assertEquals(Dp(2f), elevation.value)
        assertTrue(frames { AnimateElevationCoroutine(elevation, levels, 6f, press).run() } > 1)
        // Going from 6 to 3 dp must take more frames than going from 3 to 2 dp.
        val fromPress = frames { AnimateElevationCoroutine(elevation, levels, 3f, null).run() }
        val fromHover = frames { AnimateElevationCoroutine(elevation, levels, 2f, null).run() }
        assertEquals(Dp(2f), elevation.value)
        assertTrue(fromPress > fromHover)
        AnimateToValueCoroutine(elevation, 0f).run()
        assertEquals(Dp(0f), elevation.value)
    }

    @Test
    fun fades() {
        val alpha = Animatable(0f)
        var calls = 0
        // The callback is counted once per run in either direction; alpha ends at 1 for true and
        // at 0 for false.
        frames { FadeInAlphaAction(alpha, true, tween(100)) { calls++ }.run() }
        assertEquals(1f, alpha.value); assertEquals(1, calls)
        frames { FadeInAlphaAction(alpha, false, tween(100)) { calls++ }.run() }
        assertEquals(0f, alpha.value); assertEquals(2, calls)
        val scale = Animatable(1f)
        // With false the value ends at 0.8 rather than 0, and with true it returns to 1.
        frames { PartialFadeAction(scale, false, tween(100)).run() }
        assertEquals(0.8f, scale.value)
        frames { PartialFadeAction(scale, true, tween(100)).run() }
        assertEquals(1f, scale.value)
    }

    @Test
    fun anchoredDragFromZeroToTheKeysAnchor() {
        // Starts at key "a", with a positional threshold of half the distance, a velocity
        // threshold of 1 and a 100 ms tween.
        val state = AnchoredDraggableState("a", { it / 2 }, { 1f }, tween(100))
        val seen = mutableListOf<Float>()
        val drag = object : AnchoredDragScope {
            override fun dragTo(newOffset: Float, lastKnownVelocity: Float) { seen += newOffset }
        }
        val anchors = mapOf<Any?, Float>("a" to 0f, "b" to 100f)
        // Key "c" has no anchor, so the run returns without dragging and without waiting a frame.
        assertEquals(0, frames { MapAnimateCoroutine("c", state, 0f).run(drag, anchors) })
        assertTrue(seen.isEmpty())
        frames { MapAnimateCoroutine("b", state, 0f).run(drag, anchors) }
        // Dragging to "b" starts at the given offset 0, ends on b's anchor at 100, and passes
        // intermediate offsets on the way.
        assertEquals(0f, seen.first()); assertEquals(100f, seen.last()); assertTrue(seen.size > 2)
    }

    @Test
    fun interactionStates() = runBlocking {
        val source = MutableInteractionSource()
        val focused = mutableStateOf(false); val hovered = mutableStateOf(false); val pressed = mutableStateOf(false)
        launch(start = UNDISPATCHED) { collectIsFocused(source, focused) }
        launch(start = UNDISPATCHED) { collectIsHovered(source, hovered) }
        launch(start = UNDISPATCHED) { collectIsPressed(source, pressed) }
        val states = { listOf(focused.value, hovered.value, pressed.value) }
        val focus = FocusInteraction.Focus(); val press = PressInteraction.Press(Offset.Zero); val hover = HoverInteraction.Enter()
        source.emit(focus); yield()
        // Each collector tracks only its own kind of interaction, so a focus alone sets only the
        // first flag.
        assertEquals(listOf(true, false, false), states())
        source.emit(press); source.emit(hover); yield()
        assertEquals(listOf(true, true, true), states())
        source.emit(PressInteraction.Cancel(press)); source.emit(FocusInteraction.Unfocus(focus)); yield()
        // Cancel ends the press and Unfocus ends the focus; the hover stays until its own Exit.
        assertEquals(listOf(false, true, false), states())
        source.emit(HoverInteraction.Exit(hover)); yield()
        assertFalse(hovered.value)
        coroutineContext.cancelChildren()
    }

    /**
     * Placeable that records where it was placed instead of drawing; its size is set directly.
     */
    private class Child(w: Int, h: Int) : Placeable() {
        var at: IntOffset? = null
        init { measuredSize = IntSize(w, h) }
        override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
        override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) { at = position }
    }

    private object Leaf : Measurable {
        override val parentData: Any? = null
        override fun measure(constraints: Constraints): Placeable = Child(0, 0)
        override fun minIntrinsicWidth(height: Int) = 0
        override fun maxIntrinsicWidth(height: Int) = 0
        override fun minIntrinsicHeight(width: Int) = 0
        override fun maxIntrinsicHeight(width: Int) = 0
    }

    @Test
    fun boxPlacesChildrenAligned() {
        val a = Child(10, 20); val b = Child(30, 40)
        val measure = object : MeasureScope {
            override val layoutDirection = LayoutDirection.Rtl
            override val density = 1f
            override val fontScale = 1f
        }
        val placement = object : Placeable.PlacementScope() {
            override val parentWidth = 100
            override val parentLayoutDirection = LayoutDirection.Rtl
        }
        // In a 100×60 box laid out right to left, BottomStart puts each child against the right
        // and bottom edges. The 10×20 child lands at x = 100 − 10 = 90, y = 60 − 20 = 40. The
        // 30×40 child lands at x = 70, y = 20.
        PlaceChildrenLambda(arrayOf(a, b), listOf(Leaf, Leaf), measure, 100, 60, Alignment.BottomStart).invoke(placement)
        assertEquals(IntOffset(90, 40), a.at)
        assertEquals(IntOffset(70, 20), b.at)
    }

    @Test
    fun persistentOrderedSetInOrder() {
        // Starting at "b" and following each key's mapped value gives b, then c, then a; "a" maps
        // to null and ends the chain, which is the asserted order.
        val set = PersistentOrderedSet("b", "a", mapOf("a" to null, "c" to "a", "b" to "c"))
        assertEquals(3, set.size)
        assertTrue("b" in set); assertFalse("d" in set)
        assertEquals(listOf("b", "c", "a"), set.toList())
        assertEquals(0, PersistentOrderedSet.EMPTY.size)
        assertFalse(PersistentOrderedSet.EMPTY.iterator().hasNext())
    }
}
