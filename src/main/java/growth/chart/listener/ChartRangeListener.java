/*
 * Receives range changes as a series index, a value index and a label, and can also be refreshed.
 */
package growth.chart.listener;

import app.chart.model.Label;

public interface ChartRangeListener extends Refreshable {
    public abstract void onRangeChanged(int seriesIndex, int valueIndex, Label label);

}
