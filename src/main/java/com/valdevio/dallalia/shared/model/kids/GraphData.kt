/*
 * Bundles month-by-month height and weight points, each series with its own minimum and maximum
 * y-bound.
 */
package com.valdevio.dallalia.shared.model.kids

data class GraphData(
    val height: List<Growth>,
    val weight: List<Growth>,
    val heightRange: Range,
    val weightRange: Range,
) {
    data class Growth(
        val month: Int,
        val value: Double,
    )

    data class Range(
        val minY: Double,
        val maxY: Double,
    )
}
