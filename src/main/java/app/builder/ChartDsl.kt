/*
 * Entry functions that run a DSL block on a new builder and return whatever its build produces.
 */
package app.builder

import app.chart.model.LineChartData
import app.chart.model.SeriesConfig

inline fun buildSeries(block: SeriesBuilder.() -> Unit): SeriesConfig {
    return SeriesBuilder().apply(block).build()
}

inline fun buildAxis(block: AxisBuilder.() -> Unit): LineChartData {
    return AxisBuilder().apply(block).build()
}
