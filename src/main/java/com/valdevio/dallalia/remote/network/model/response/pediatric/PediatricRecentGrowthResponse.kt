/*
 * Bundles recent height and weight growth readings with graph and baseline data for one child.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

/**
 * Only growthListType and child are non-nullable.
 */
data class PediatricRecentGrowthResponse(
    val height: PediatricGrowthResponse?,
    val weight: PediatricGrowthResponse?,
    var growthListType: String,
    var minMaxViewPort: List<String>?,
    var graphList: PediatricGrowthGraphResponse?,
    var baseLineList: List<StringGrowthData>?,
    var child: PediatricChildResponse
)
