/*
 * One percentile-curve point: a value at a month for a given growth type and gender.
 */
package com.valdevio.dallalia.shared.model.kids

data class GrowthChartData(
    val type: KidsGrowthType,
    val gender: Gender,
    val month: Int,
    val percentile: Int,
    val value: Double,
)
