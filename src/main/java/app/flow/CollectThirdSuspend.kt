package app.flow

import gb.j0_2
import y.d1_2

/**
 * The cast throws ClassCastException unless source is a FlowSource.
 */
suspend fun collectThirdSuspend(source: AnimationHolder, collector: d1_2) {
    j0_2.m((source as FlowSource).a, ListCollector(ArrayList(), collector, 2))
}
