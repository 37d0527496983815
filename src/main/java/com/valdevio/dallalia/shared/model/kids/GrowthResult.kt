/*
 * Combines growth history wrapped in ResultEntity with graph series, percentile points and
 * per-month parameters.
 */
package com.valdevio.dallalia.shared.model.kids

import com.valdevio.dallalia.shared.model.base.ResultEntity

data class GrowthResult(
    val history: ResultEntity<PediatricResponse.Growth>,
    val graphData: GraphData,
    val chart: List<GrowthChartData>,
    val chartDetail: List<GrowthLMSData>,
)
