/*
 * Draws growth lines on a canvas, mapping values to pixels through a ChartController.
 * setLineChartData stores the data and, when viewport calculation is on, sets both viewports to
 * the extent of the non-negative points. The viewport setters push each value to the controller
 * and redraw. onDraw reads the controller's current viewport and sets its dimensions, leaving room
 * for labels. It then draws the unit texts, the y axis labels with their grid lines, and finally
 * each line.
 */
package com.valdevio.dallalia.feature.growth.chart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.chart.model.ChartConfig
import app.chart.model.LineChartData
import chart.ChartController
import com.valdevio.dallalia.feature.growth.chart.model.Viewport
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType

/**
 * The growth screens' line chart: draws each line of its [LineChartData] (negative values mark months
 * without a value and are skipped) inside the current viewport, with the y axis' labels and grid lines and
 * the axes' unit texts. Touch, zoom and scroll are not handled; the switches only record the setting.
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Maps chart values to pixels. onDraw gives it the view's dimensions before any toPixelX or
     * toPixelY call.
     */
    private val controller = ChartController()
    private var data: LineChartData? = null
    private var xAxisText = ""
    private var yAxisText = ""
    private val density = resources.displayMetrics.density

    var maximumViewport: Viewport = Viewport()
        set(value) {
            field = value
            controller.setMaxViewport(value)
            invalidate()
        }

    var currentViewport: Viewport = Viewport()
        set(value) {
            field = value
            controller.applyViewport(value)
            invalidate()
        }

    var isViewportCalculationEnabled: Boolean = true
    var isValueTouchEnabled: Boolean = true
    private var zoomOn = true
    private var selectionOn = false
    private var scrollOn = true

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint().apply { color = Color.parseColor("#EEEEEE"); strokeWidth = 1f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setZoomEnabled(enabled: Boolean) {
        zoomOn = enabled
    }

    fun setValueSelectionEnabled(enabled: Boolean) {
        selectionOn = enabled
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollOn = enabled
    }

    /** Shows the data; unless the viewport calculation is off, the viewport becomes the data's extent. */
    fun setLineChartData(data: LineChartData) {
        this.data = data
        if (isViewportCalculationEnabled) {
            // Months with a negative value are left out, so they neither widen the extent nor get
            // drawn.
            val points = data.lines.flatMap { it.entries }.filter { it.currentY >= 0 }
            if (points.isNotEmpty()) {
                // Arguments go left, top, right, bottom: smallest x, largest y, largest x,
                // smallest y. For points (0, 50), (12, 75) and (24, 87) the extent is left 0, top
                // 87, right 24, bottom 50, giving width 24 and height 37. A single point, or
                // points that share one x, give width 0.
                val extent = Viewport(points.minOf { it.currentX }, points.maxOf { it.currentY }, points.maxOf { it.currentX }, points.minOf { it.currentY })
                maximumViewport = extent
                // The maximum reaches the controller before the current viewport does. copy gives
                // the current viewport its own instance, since Viewport's fields are mutable.
                currentViewport = extent.copy()
            }
        }
        invalidate()
    }

    /** The axes' unit texts: months on x, centimetres or kilograms on y. */
    fun setAxesLabelText(type: KidsGrowthType) {
        xAxisText = "(개월)"
        yAxisText = when (type) {
            KidsGrowthType.Height -> "(cm)"
            KidsGrowthType.Weight -> "(kg)"
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data ?: return
        val viewport = controller.getCurrentViewport()
        if (viewport.width() <= 0f || viewport.height() <= 0f) return
        // 48 dp on the left, where the y labels are drawn, and 24 dp at the bottom, where the x
        // unit text sits, are added to the padding. At density 2 that is 96 px and 48 px.
        val left = (48 * density).toInt()
        val bottom = (24 * density).toInt()
        controller.setDimensions(width, height, paddingLeft + left, paddingTop, paddingRight, paddingBottom + bottom)
        canvas.drawText(yAxisText, 0f, textPaint.textSize, textPaint)
        canvas.drawText(xAxisText, width - textPaint.measureText(xAxisText), height.toFloat() - 2, textPaint)
        chartData.axisY?.values?.forEach { value ->
            val y = controller.toPixelY(value.value)
            if (chartData.axisY?.hasLines == true) {
                canvas.drawLine(controller.plotRect.left.toFloat(), y, controller.plotRect.right.toFloat(), y, gridPaint)
            }
            // Labels start at x 0, inside the left margin, with their baseline on the value's
            // pixel row. A value without a label shows its number instead.
            canvas.drawText(value.label ?: value.value.toString(), 0f, y, textPaint)
        }
        chartData.lines.forEach { drawLine(canvas, it) }
    }

    private fun drawLine(canvas: Canvas, line: ChartConfig) {
        val points = line.entries.filter { it.currentY >= 0 }
        linePaint.color = line.color
        linePaint.strokeWidth = line.strokeWidth * density
        pointPaint.color = line.color
        // A path needs at least two points. A line with one kept point gets no path, but it can
        // still get its dot below.
        if (line.drawLines && points.size > 1) {
            val path = Path()
            points.forEachIndexed { index, point ->
                val x = controller.toPixelX(point.currentX)
                val y = controller.toPixelY(point.currentY)
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            canvas.drawPath(path, linePaint)
        }
        // A highlighted line gets its dots even when drawPoints is off. Dots share the line's
        // color and have a 3 dp radius.
        if (line.drawPoints || line.highlighted) {
            points.forEach { point ->
                canvas.drawCircle(controller.toPixelX(point.currentX), controller.toPixelY(point.currentY), 3 * density, pointPaint)
            }
        }
    }
}
