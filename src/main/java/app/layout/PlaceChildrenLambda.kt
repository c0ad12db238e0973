package app.layout

class PlaceChildrenLambda(val placeables: Array<x0.d0_2>, val measurables: List<Any?>, val scope: x0.y_2, val startOffset: ta.p_2, val endOffset: ta.p_2, val alignment: j0.c_2) : sa.c_2, ta.g_2(1) {
    override fun N(layoutScope: Any?): Any? {
        // placeables and measurables pair by index; measurables must be at least as long.
        for (i in placeables.indices) {
            LayoutHelper.place(layoutScope as x0.c0_2, placeables[i], measurables[i] as x0.u_2, scope.getLayoutDirection(), startOffset.w, endOffset.w, alignment)
        }
        return ga.k_2.a
    }
}
