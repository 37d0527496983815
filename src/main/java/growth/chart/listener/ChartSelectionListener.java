/*
 * Receives point selections with a label and series selections with a point value, both addressed
 * by series and value index; it can also be refreshed.
 */
package growth.chart.listener;

import app.chart.model.Label;
import app.chart.model.PointValue;

public interface ChartSelectionListener extends Refreshable {
    public abstract void onPointSelected(int seriesIndex, int valueIndex, Label label);


    public abstract void onSeriesSelected(int seriesIndex, int valueIndex, PointValue point);
}
