/*
 * Collects chart configurations from nested DSL blocks, along with a spacing value, and packs them
 * into line chart data, with the spacing passed on as progress.
 */
package app.builder

import app.chart.model.ChartConfig
import app.chart.model.LineChartData

class AxisBuilder {
    var configs = mutableListOf<ChartConfig>()
    var spacing = 0f

    fun addAxes(block: ConfigListBuilder.() -> Unit) {
        configs.addAll(ConfigListBuilder().apply(block))
    }

    fun build(): LineChartData {
        return LineChartData(
            lines = configs,
            progress = spacing
        )
    }
}
