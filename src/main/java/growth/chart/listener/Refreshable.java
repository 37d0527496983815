/*
 * A single refresh callback, shared by the chart selection, range and legend listeners.
 */
package growth.chart.listener;

public interface Refreshable {

    void refresh();

}
