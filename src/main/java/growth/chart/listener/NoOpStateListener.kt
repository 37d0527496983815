/*
 * A ChartLegendListener that ignores every legend selection and refresh request.
 */
package growth.chart.listener

import app.chart.model.PointValue

class NoOpStateListener : ChartLegendListener {
    override fun onLegendSelected(seriesIndex: Int, pointIndex: Int, value: PointValue) {
    }

    override fun refresh() {
    }
}
