/*
 * Accumulates lines and a base value through a DSL and builds LineChartData from them.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Line
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.LineChartData

@LineDataDsl
class LineChartDataBuilder {
    private val lines: MutableList<Line> = mutableListOf()
    var baseValue = 0f

    fun build(): LineChartData {
        return LineChartData(
            lines = lines,
            baseValue = baseValue
        )
    }

    /**
     * Repeated calls append, and lines added earlier stay in the list for build.
     */
    fun lines(block: LINES.() -> Unit) {
        this.lines += LINES().apply(block)
    }
}
