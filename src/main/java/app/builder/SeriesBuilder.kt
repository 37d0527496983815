/*
 * Collects elements from nested element-list blocks, plus legend and entries flags, and packs them
 * into a series configuration. Repeated addSeries calls add to the same list.
 */
package app.builder

import app.chart.model.Element
import app.chart.model.SeriesConfig

class SeriesBuilder {
    var series = mutableListOf<Element>()
    var showLegend = false
    var entries = true

    fun addSeries(block: ElementListBuilder.() -> Unit) {
        series.addAll(ElementListBuilder().apply(block))
    }

    fun build(): SeriesConfig {
        return SeriesConfig(
            series = series,
            showLegend = showLegend,
            entries = entries
        )
    }
}
