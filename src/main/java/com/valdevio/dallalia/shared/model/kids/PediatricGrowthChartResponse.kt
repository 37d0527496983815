/*
 * Pairs a raw type string with its list of growth items.
 */
package com.valdevio.dallalia.shared.model.kids

data class PediatricGrowthChartResponse(
    val type: String,
    val items: List<PediatricGrowthItem>,
)
