/*
 * Holds the same data as the growth result minus graph series: history, percentile points and
 * parameters.
 */
package com.valdevio.dallalia.shared.model.kids

import com.valdevio.dallalia.shared.model.base.ResultEntity

data class HistoryResult(
    val historyResult: ResultEntity<PediatricResponse.Growth>,
    val chart: List<GrowthChartData>,
    val chartDetail: List<GrowthLMSData>,
)
