/*
 * Draws a page indicator as a row of horizontal line segments, with the current page's segment
 * drawn in the selected colour and the others in the unselected colour. The constructor fills
 * lineWidth, gapWidth, strokeWidth and both colours from styled attributes, falling back to
 * dimension and colour resources. Later changes to these properties go through setters that call
 * invalidate(), so the row is redrawn. onMeasure sizes the view so that it can hold all segments,
 * and the parent class calls drawIndicator with the page count.
 */
package com.valdevio.dallalia.component.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.di.ColorIds
import app.di.DimenIds
import app.di.IconIds
import app.di.StyleableIds
import kotlin.math.ceil
import kotlin.math.min

class LinePageIndicator
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = IconIds.iconResId,
) : AbsPageIndicator(context, attrs, defStyleAttr) {
    // Both paints share one stroke width through the strokeWidth property; they differ only in
    // colour.
    private val unselectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var lineWidth =
        0f
        set(value) {
            field = value
            invalidate()
        }
    var gapWidth =
        0f
        set(value) {
            field = value
            invalidate()
        }
    // Reads the width from selectedPaint but writes it to both paints. This keeps selected and
    // unselected segments equally thick.
    var strokeWidth: Float
        get() = selectedPaint.strokeWidth
        set(value) {
            selectedPaint.strokeWidth = value
            unselectedPaint.strokeWidth = value
            invalidate()
        }
    var selectedColor: Int
        get() = selectedPaint.color
        set(value) {
            selectedPaint.color = value
            invalidate()
        }
    var unselectedColor: Int
        get() = unselectedPaint.color
        set(value) {
            unselectedPaint.color = value
            invalidate()
        }

    init {
        val selectedDefaultColor = ContextCompat.getColor(context, ColorIds.lineIndicatorSelected)
        val unselectedDefaultColor = ContextCompat.getColor(context, ColorIds.lineIndicatorUnselected)
        val defaultLineWidth = res.getDimension(DimenIds.lineIndicatorLineWidth)
        val defaultGapWidth = res.getDimension(DimenIds.lineIndicatorGapWidth)
        val defaultStrokeWidth = res.getDimension(DimenIds.lineIndicatorStrokeWidth)
        // Each value here goes through its property setter, so the view is invalidated during
        // construction as well.
        lineWidth = a.getDimension(StyleableIds.PageIndicator_lineWidth, defaultLineWidth)
        gapWidth = a.getDimension(StyleableIds.PageIndicator_gapWidth, defaultGapWidth)
        strokeWidth = a.getDimension(StyleableIds.PageIndicator_strokeWidth, defaultStrokeWidth)

        // Retrieve the colors to be used for this view and apply them.
        unselectedPaint.color = a.getColor(StyleableIds.PageIndicator_unselectedColor, unselectedDefaultColor)
        selectedPaint.color = a.getColor(StyleableIds.PageIndicator_selectedColor, selectedDefaultColor)
        a.recycle()
    }

    override fun drawIndicator(
        canvas: Canvas,
        count: Int,
    ) {
        val longSize: Float = lineWidth
        val gapSize: Float = gapWidth
        // count segments with count - 1 gaps between them. For example, 3 segments of 12 with gaps
        // of 4 give 44. When count is 0 the result is -gapWidth, but the loop below then draws
        // nothing.
        val totalLength = count * longSize + (count - 1) * gapSize

        val paddingTop: Float = paddingTop.toFloat()
        val paddingLeft: Float = paddingLeft.toFloat()
        val paddingRight: Float = paddingRight.toFloat()

        // Centres the segments vertically within the padded content area.
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val startX =
            if (mCentered) {
                // Centres the whole row horizontally. For example, width 100 with no padding and
                // totalLength 44 gives startX = 50 - 22 = 28.
                paddingLeft + (width - paddingLeft - paddingRight) / 2f - totalLength / 2f
            } else {
                paddingLeft
            }

        for (i in 0 until count) {
            val left = startX + i * (longSize + gapSize)
            val paint =
                if (i == if (currentPage >= count) currentPage % count else currentPage) {
                    selectedPaint
                } else {
                    unselectedPaint
                }
            canvas.drawLine(left, y, left + longSize, y, paint)
        }
    }

    // EXACTLY returns the spec size. Otherwise the height is the stroke width plus vertical
    // padding, limited by the spec size under AT_MOST. For example, stroke 4 with padding 2 + 2
    // gives 8, and AT_MOST 6 gives 6.
    fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return ceil(
            if (specMode == MeasureSpec.EXACTLY) {
                specSize.toFloat()
            } else {
                var result = selectedPaint.strokeWidth + paddingTop + paddingBottom
                if (specMode == MeasureSpec.AT_MOST) {
                    result = min(result, specSize.toFloat())
                }
                result
            },
        ).toInt()
    }

    fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var result: Float
        val viewPager = mViewPager
        // Falls back to the spec size when the width is EXACTLY or no pager is attached. The
        // adapter must be set whenever a pager is present and the mode is not EXACTLY.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSize.toFloat()
        } else {
            val count =
                viewPager.adapter!!
                    .count
            result = paddingLeft + paddingRight.toFloat()
            // Uses the same length formula as drawIndicator. For example, 3 segments of 12, gaps
            // of 4 and padding 8 + 8 give 60.
            result += (count * lineWidth + (count - 1) * gapWidth)
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(result, specSize.toFloat())
            }
        }
        // Rounds up so that fractional pixel sizes never clip the last segment.
        return ceil(result).toInt()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val measuredWidth = measureWidth(widthMeasureSpec)
        val measuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
