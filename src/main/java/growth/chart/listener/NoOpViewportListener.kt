/*
 * A ViewportListener that discards every viewport change it receives.
 */
package growth.chart.listener

import com.valdevio.dallalia.feature.growth.chart.model.Viewport

class NoOpViewportListener : ViewportListener {
    override fun onViewportChanged(viewport: Viewport) {
    }
}
