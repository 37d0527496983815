/*
 * Receives legend selections as a series index, a value index and a point, and can also be
 * refreshed.
 */
package growth.chart.listener;

import app.chart.model.PointValue;

public interface ChartLegendListener extends Refreshable {
    public abstract void onLegendSelected(int seriesIndex, int valueIndex, PointValue point);

}
