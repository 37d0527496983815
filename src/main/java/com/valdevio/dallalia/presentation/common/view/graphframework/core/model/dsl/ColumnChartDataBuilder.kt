/*
 * Gathers columns and two layout flags through a DSL and builds ColumnChartData from them. Left
 * untouched, the flags give an unstacked, horizontal chart.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Column
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.ColumnChartData

@ColumnDataDsl
class ColumnChartDataBuilder {
    private val columns: MutableList<Column> = mutableListOf()
    var isStacked = false
    var isHorizontal = true

    fun build(): ColumnChartData {
        return ColumnChartData(
            columns = columns,
            isStacked = isStacked,
            isHorizontal = isHorizontal
        )
    }

    /**
     * Each call appends the configured COLUMNS result, so repeated calls add up rather than
     * replace.
     */
    fun columns(block: COLUMNS.() -> Unit) {
        this.columns += COLUMNS().apply(block)
    }
}
