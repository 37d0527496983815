/*
 * Describes a chart host through getters for its four axes, its styling and its behaviour
 * switches, plus setZoom and finish.
 */
package app.chart.model;

import android.graphics.Typeface;

public interface ChartController {
    void finish();

    Axis getBottomAxis();

    Axis getLeftAxis();

    int getPadding();

    Axis getRightAxis();

    Axis getTopAxis();

    Typeface getTypeface();

    int getVisibleCount();

    int getTextColor();

    boolean isAnimated();

    boolean isScrollable();

    void setZoom(float zoom);
}
