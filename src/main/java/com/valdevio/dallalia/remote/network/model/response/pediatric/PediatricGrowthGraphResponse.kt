/*
 * Holds nullable height and weight point lists plus a nullable axis range for each.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricGrowthGraphResponse(
    val height: List<PediatricGrowthGraph>?,
    val weight: List<PediatricGrowthGraph>?,
    val heightRange: PediatricGrowthRange?,
    val weightRange: PediatricGrowthRange?
)
