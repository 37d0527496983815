/*
 * A ChartRangeListener whose range-change and refresh calls do nothing.
 */
package growth.chart.listener

import app.chart.model.Label

class NoOpSeriesListener : ChartRangeListener {
    override fun onRangeChanged(startIndex: Int, endIndex: Int, value: Label) {
    }

    override fun refresh() {
    }
}
