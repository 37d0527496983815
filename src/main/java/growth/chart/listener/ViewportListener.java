/*
 * Receives a Viewport on each viewport change. Unlike the selection, range and legend listeners,
 * it does not extend Refreshable.
 */
package growth.chart.listener;

import com.valdevio.dallalia.feature.growth.chart.model.Viewport;

public interface ViewportListener {

    public abstract void onViewportChanged(Viewport viewport);

}
