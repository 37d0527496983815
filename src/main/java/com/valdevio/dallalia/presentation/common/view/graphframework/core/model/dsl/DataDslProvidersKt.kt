/*
 * Entry points for the chart data DSL. Each one creates a fresh builder, runs the caller's block
 * with it as receiver, and returns what build produces.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.ColumnChartData
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.LineChartData

fun columnData(block: ColumnChartDataBuilder.() -> Unit): ColumnChartData {
    return ColumnChartDataBuilder().apply(block).build()
}

fun lineData(block: LineChartDataBuilder.() -> Unit): LineChartData {
    return LineChartDataBuilder().apply(block).build()
}
