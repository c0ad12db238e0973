/*
 * Places each measured child of a box-style layout by passing it, with its paired measurable, the
 * layout direction, the box size and the alignment, to LayoutHelper.place.
 */
package app.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class PlaceChildrenLambda(val placeables: Array<Placeable>, val measurables: List<Any?>, val scope: MeasureScope, val boxWidth: Int, val boxHeight: Int, val alignment: Alignment) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        for (i in placeables.indices) {
            // The cast needs measurables[i] to be a Measurable at the same index as placeables[i];
            // a shorter list throws.
            LayoutHelper.place(layoutScope, placeables[i], measurables[i] as Measurable, scope.layoutDirection, boxWidth, boxHeight, alignment)
        }
    }
}
