/*
 * Positions an already-measured Compose child inside a box through an Alignment.
 */
package app.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

object LayoutHelper {
    // Places the child where the box's alignment puts it inside boxWidth x boxHeight.
    fun place(scope: Placeable.PlacementScope, placeable: Placeable, measurable: Measurable, layoutDirection: LayoutDirection, boxWidth: Int, boxHeight: Int, alignment: Alignment) {
        // Example: Alignment.Center with a 20x10 child in a 100x50 box gives (40, 20);
        // layoutDirection lets start and end swap in right-to-left layouts.
        val position = alignment.align(IntSize(placeable.width, placeable.height), IntSize(boxWidth, boxHeight), layoutDirection)
        with(scope) { placeable.place(position) }
    }
}
