/*
 * Draws one point marker, a disc filled with ChartUtils.COLOR_DARK_YELLOW and outlined in
 * ChartUtils.DEFAULT_BLACK.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.valdevio.dallalia.presentation.common.view.graphframework.core.util.ChartUtils
import util.DensityUtils

open class StrokePointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val fillPaint: Paint = Paint()
    private val strokePaint: Paint = Paint()
    /**
     * 5.5dp converted to pixels, used as the x and y of the circle's center rather than as its
     * size.
     */
    private val radius: Float
    private val density: Float = context.resources.displayMetrics.density


    init {
        this.radius = ChartUtils.dp2px(this.density, 5.5f)

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ChartUtils.COLOR_DARK_YELLOW

        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = DensityUtils.DpDimension.strokeWidth()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ChartUtils.DEFAULT_BLACK
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The center sits at (radius, radius) from the top-left corner, and the drawn size comes
        // from pointRadius. The fill is drawn first so the stroke lies on top of it.
        canvas?.drawCircle(radius, radius, DensityUtils.DpDimension.pointRadius(), fillPaint)
        canvas?.drawCircle(radius, radius, DensityUtils.DpDimension.pointRadius(), strokePaint)
    }
}
