/*
 * Implements ChartSelectionListener with empty bodies, for callers that need a listener but ignore
 * selections.
 */
package growth.chart.listener

import app.chart.model.Label
import app.chart.model.PointValue

class NoOpChartListener : ChartSelectionListener {
    override fun onPointSelected(lineIndex: Int, startIndex: Int, value: Label) {
    }

    override fun onSeriesSelected(index: Int, startIndex: Int, value: PointValue) {
    }

    override fun refresh() {
    }
}
