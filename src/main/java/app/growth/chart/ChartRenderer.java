/*
 * Contract for a chart drawn onto an Android Canvas: it keeps a current and a maximum Viewport,
 * tests whether an x/y point falls inside, and exposes zoom, scroll, listener and interactivity
 * controls.
 */
package app.growth.chart;

import android.graphics.Canvas;

import com.valdevio.dallalia.feature.growth.chart.model.Viewport;

import app.chart.model.ChartSelection;

public interface ChartRenderer {
    Viewport getMaximumViewport();

    Viewport getCurrentViewport();

    void setCurrentViewport(Viewport viewport);

    void setMaximumViewport(Viewport viewport);

    ChartSelection getScroller();

    void draw(Canvas canvas);

    void drawChartContent(Canvas canvas);

    boolean containsPoint(float x, float y);

    void startZoom();

    void stopZoom();

    boolean isScrolling();

    void computeScroll();

    void stopScroll();

    void setChartListener(ChartSelection selection);

    void clearState();

    void setInteractive(boolean interactive);
}
