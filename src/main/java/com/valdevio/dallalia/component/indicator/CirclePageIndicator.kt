/*
 * Draws a row or column of circles, one per page, plus a filled circle over the current page, on
 * top of the touch and paging logic of AbsPageIndicator. Colours, stroke width, radius,
 * orientation and snap come from the styled attributes the base constructor left open, with
 * resource defaults, and init then recycles that array. drawIndicator lays the circles out along
 * the long axis with centres three radii apart and places the fill from currentPage. onMeasure
 * sizes the view to fit the adapter's page count along the chosen axis, and each appearance setter
 * redraws.
 */
package com.valdevio.dallalia.component.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import androidx.viewpager.widget.PagerAdapter
import app.di.ColorIds
import app.di.DimenIds
import app.di.IconIds
import app.di.IntegerIds
import app.di.R
import app.di.StyleableIds
import androidx.core.content.ContextCompat
import kotlin.math.min

class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = IconIds.iconResId
): AbsPageIndicator(context, attrs, defStyle) {

    /**
     * Takes the wrapped page in drawIndicator and places the fill when snap is on.
     */
    private var snapPage = 0
    /**
     * Fraction of a page added to the fill position when snap is off, in units of the three-radius
     * spacing.
     */
    private var pageOffset = 0f

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Set orientation of the indicator
     *
     */
    private var _orientation = 0

    /**
     * Accepts only LinearLayout.HORIZONTAL or VERTICAL and throws otherwise; it requests layout
     * because width and height measurement swap with the axis.
     */
    var orientation
        get () = _orientation
        set(value) {
            if (value == HORIZONTAL || value == VERTICAL) {
                _orientation = value;
                requestLayout()
            } else {
                throw IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
            }
        }

    /**
     * Sets the size of every circle and the spacing between them, which is three times this value.
     */
    var radius : Float = 0f
        set(value) {
            field = value; invalidate()
        }

    /**
     * Align circle under page number
     *
     */
    var snap = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Runs after the base constructor, so a is still open, and every attribute is read before
        // the recycle at the end.
        val defaultPageColor = ContextCompat.getColor(context, ColorIds.page)
        val defaultFillColor = ContextCompat.getColor(context, ColorIds.fill)
        val defaultOrientation = res.getInteger(IntegerIds.orientation)
        val defaultStrokeColor = ContextCompat.getColor(context, ColorIds.stroke)
        val defaultStrokeWidth = res.getDimension(DimenIds.strokeWidth)
        val defaultRadius = res.getDimension(DimenIds.radius)
        val defaultSnap = res.getBoolean(R.bool.snap)

        // Written to the backing field, so the attribute value skips the setter's check and layout
        // request.
        _orientation = a.getInt(StyleableIds.orientation, defaultOrientation)

        pagePaint.style = Paint.Style.FILL
        pagePaint.color = a.getColor(StyleableIds.pageColor, defaultPageColor)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = a.getColor(StyleableIds.strokeColor, defaultStrokeColor)
        strokePaint.strokeWidth = a.getDimension(StyleableIds.strokeWidth, defaultStrokeWidth)
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = a.getColor(StyleableIds.fillColor, defaultFillColor)
        radius = a.getDimension(StyleableIds.radius, defaultRadius)
        snap = a.getBoolean(StyleableIds.snap, defaultSnap)
        // Must stay the last use of a, since a recycled TypedArray cannot be read.
        a.recycle()
    }

    override fun drawIndicator(canvas: Canvas, pageCount: Int) {
        // Padding size to left
        val longSize: Int
        val longPaddingBefore: Int
        val longPaddingAfter: Int
        val shortPaddingBefore: Int

        // The long axis is the one the circles line up along; on the short axis only the leading
        // padding is needed to place the centre line.
        if (orientation == HORIZONTAL) {
            longSize = width
            longPaddingBefore = paddingLeft
            longPaddingAfter = paddingRight
            shortPaddingBefore = paddingTop
        } else {
            longSize = height
            longPaddingBefore = paddingTop
            longPaddingAfter = paddingBottom
            shortPaddingBefore = paddingLeft
        }

        // Circle radius
        val radius = radius

        // Push center point around by circle diameter + circle padding
        val threeRadius = 3 * radius

        // center circle take center point
        val centerX = longPaddingBefore + radius
        // The centre line sits one radius past the leading short-side padding.
        val shortOffset = shortPaddingBefore + radius
        var longOffset = centerX
        if (mCentered) {
            // Example: horizontal, width 200, padding 10 on each side, radius 4 and five pages
            // give threeRadius 12, start 14 and shift 180/2 - 5*12/2 = 60, so the centres fall at
            // 74, 86, 98, 110 and 122.
            longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2.0f - pageCount * threeRadius / 2.0f
        }

        // Get outline of circle
        var tempRadius = radius
        if (strokePaint.strokeWidth > 0) {
            // Keeps the stroke inside the circle: radius 4 with stroke width 2 gives a path radius
            // of 3, so the stroke covers 2 to 4 from the centre.
            tempRadius -= strokePaint.strokeWidth / 2.0f
        }

        // Draw circle and sub circle
        for (iLoop in 0 until pageCount) {
            val drawCircleX: Float
            val drawCircleY: Float

            if (orientation == HORIZONTAL) {
                drawCircleX = longOffset + (iLoop * threeRadius)
                drawCircleY = shortOffset
            } else {
                drawCircleY = longOffset + (iLoop * threeRadius)
                drawCircleX = shortOffset
            }

            // Only paint if not transparent
            if (pagePaint.alpha > 0) {
                // Page circles use the reduced radius too, so they stay inside their outline.
                canvas.drawCircle(drawCircleX, drawCircleY, tempRadius, pagePaint)
            }

            // Only paint the outline if the stroke has a width
            if (tempRadius != radius) {
                // tempRadius differs from radius only when the stroke width is positive, so a
                // width of 0 draws no outline.
                canvas.drawCircle(drawCircleX, drawCircleY, tempRadius, strokePaint)
            }
        }

        // Draw the filled circle according to the current scroll
        val page = if (currentPage >= pageCount)
            // Wraps an index past the page count: 3 pages with currentPage 4 give page 1.
            // pageCount is never 0 here, because onDraw skips empty adapters.
            currentPage % pageCount
        else
            currentPage
        // currentPage changes only on selection, so the snapped fill takes it as it stands.
        snapPage = page
        var cx = (if (snap) snapPage else page) * threeRadius
        if (!snap) {
            // Without snap, pageOffset moves the fill part of the way to the next circle: offset
            // 0.5 with radius 4 adds 6 pixels.
            cx += pageOffset * threeRadius
        }
        val drawCircleX: Float
        val drawCircleY: Float

        if (orientation == HORIZONTAL) {
            drawCircleX = longOffset + cx
            drawCircleY = shortOffset
        } else {
            drawCircleX = shortOffset
            drawCircleY = longOffset + cx
        }
        // The fill is drawn last and at full radius, covering the page circle and its outline.
        canvas.drawCircle(drawCircleX, drawCircleY, radius, fillPaint)
    }

    /**
     * Returns the size along the circles' axis; for a vertical indicator onMeasure passes the
     * height spec here.
     */
    fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        // An exact size, or no pager yet, uses the spec size as given.
        if ((specMode == MeasureSpec.EXACTLY) || (mViewPager == null)) {
            return specSize
        }

        val mAdapter : PagerAdapter? = mViewPager!!.adapter
        // Expects the pager to hold an adapter by now; the dot count comes from the adapter, not
        // from the count property.
        val count = mAdapter!!.count
        val mRadius = radius
        // Diameters, plus one radius gap between neighbours, plus one pixel before truncation: 5
        // pages, radius 4 and 20 padding give 20 + 40 + 16 + 1 = 77.
        val width = ((paddingLeft + paddingRight).toFloat() + count * 2.0f * mRadius + (count - 1) * mRadius + 1.0f).toInt()

        // AT_MOST caps the result at the spec size, while UNSPECIFIED returns it unchanged.
        return if (specMode == MeasureSpec.AT_MOST) min(width, specSize) else width
    }

    fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize
        } else {
            // One diameter plus padding plus one pixel: radius 4 with 10 padding top and bottom
            // gives 29.
            val height = ((2 * radius) + paddingTop + paddingBottom + 1.0f).toInt()
            return if (specMode == MeasureSpec.AT_MOST) min(height, specSize) else height
        }
    }

    var fillColor: Int
        get() = fillPaint.color
        set(fillColor) {
            fillPaint.color = fillColor
            invalidate()
        }

    var pageColor: Int
        get() = pagePaint.color
        set(pageColor) {
            pagePaint.color = pageColor
            invalidate()
        }

    var strokeColor: Int
        get() = strokePaint.color
        set(strokeColor) {
            strokePaint.color = strokeColor
            invalidate()
        }

    var strokeWidth: Float
        get() = strokePaint.strokeWidth
        set(strokeWidth) {
            // A new width also changes the reduced radius in drawIndicator and whether an outline
            // is drawn there.
            strokePaint.strokeWidth = strokeWidth
            invalidate()
        }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measureWidth always sizes the axis that holds the dots, so a vertical indicator passes
        // it the height spec and passes measureHeight the width spec.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec))
        }
    }
}
