package com.valdevio.dallalia.component.indicator

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.valdevio.dallalia.R
import logging.Logger2

class RoundedRectPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int= R.attr.pageIndicatorStyle
) : AbsPageIndicator(context, attrs, defStyle) {

    private val pagePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var orientationValue: Int = 0

    var orientation: Int
        get() = orientationValue
        set(value) {
            // Only the two LinearLayout constants are accepted; any other value throws
            // IllegalArgumentException before anything is stored.
            if (value != HORIZONTAL && value != VERTICAL) {
                throw IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.")
            }

            orientationValue = value
            // Orientation decides which measure spec feeds width and which feeds height, so a new
            // layout pass is needed, not just a redraw.
            requestLayout()
        }


    private var snapValue: Boolean = false

    var snap: Boolean
        get() = snapValue
        set(value) {
            snapValue = value
            invalidate()
        }

    var cornerRadius: Float = 0.toFloat()


    var indicatorWidth: Float = 0.toFloat()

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
        set(width) {
            strokePaint.strokeWidth = width
            invalidate()
        }

    private var radiusValue: Float = 0.toFloat()

    /**
     * The radius of the page circles.
     */
    var radius: Float
        get() = radiusValue
        set(value) {
            radiusValue = value
            invalidate()
        }

    private var snapPage: Int = 0

    private var pageOffset: Float = 0.toFloat()

    private val snapAnimator: ValueAnimator

    private var animatedPercent: Int = 0

    init {

        val defaultPageColor = ContextCompat.getColor(context, R.color.default_circle_indicator_page_color)
        val defaultFillColor = ContextCompat.getColor(context, R.color.default_circle_indicator_fill_color)
        val defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation)
        val defaultStrokeColor = ContextCompat.getColor(context, R.color.default_circle_indicator_stroke_color)
        val defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width)
        val defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius)
        val defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap)
        val defaultCornerRadius = res.getDimension(R.dimen.default_round_rect_indicator_radius)
        val defaultIndicatorWidth = res.getDimension(R.dimen.default_round_rect_indicator_width)

        // The numbers are indices into the indicator's styleable attribute array
        orientationValue = a.getInt(0, defaultOrientation)

        pagePaint.style = Paint.Style.FILL
        pagePaint.color = a.getColor(6, defaultPageColor)

        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = a.getColor(12, defaultStrokeColor)
        strokePaint.strokeWidth = a.getDimension(13, defaultStrokeWidth)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = a.getColor(3, defaultFillColor)
        radiusValue = a.getDimension(7, defaultRadius)
        snapValue = a.getBoolean(11, defaultSnap)

        //Retrieve styles attributes
        cornerRadius = a.getFloat(8, defaultCornerRadius)
        indicatorWidth = a.getDimension(9, defaultIndicatorWidth)

        a.recycle()

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Selecting a page resets the percentage to 0, which lets the next onDraw start
                // the snap animation again.
                animatedPercent = 0
            }
        }
        setOnPageChangeListener(listener)

        snapAnimator = ValueAnimator()
    }

    private fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator runs from 0 to 100, so this truncates to an integer in that range.
        animatedPercent = (valueAnimator.getAnimatedValue("percentage") as Float).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas, mBoundWidth: Int) {

        val width: Int
        val paddingStart: Int
        val paddingEnd: Int
        val paddingTop: Int

        if (orientation == HORIZONTAL) {
            width = getWidth()
            paddingStart = getPaddingLeft()
            paddingEnd = getPaddingRight()
            paddingTop = getPaddingTop()

        } else {
            // In vertical mode the long axis is the height: top and bottom padding act as start
            // and end, and left padding becomes the cross-axis padding.
            width = getHeight()
            paddingStart = getPaddingTop()
            paddingEnd = getPaddingBottom()
            paddingTop = getPaddingLeft()
        }

        // Dot centres are three radii apart, one diameter plus a one-radius gap, matching the
        // width formula in measureWidth.
        val doubleRadius = radius * 3
        val pageFillRadius = radius
        val shortPaddingBefore = paddingTop + radius

        var longOffset = paddingStart + pageFillRadius

        //Calculate the horizontal displacement of the view contents if the view is centered
        if (mCentered) {
            // E.g. width 200, no padding, 3 dots of radius 4: the dots span 36, so the start moves
            // by 100 - 18 = 82.
            longOffset += (width - paddingStart - paddingEnd) / 2.0f - (mBoundWidth * doubleRadius) / 2.0f
        }

        //Shrink the circle radius by half the stroke width
        var pageStrokeRadius = radius
        // Half the stroke lies outside the path, so shrinking keeps the outer edge of the ring at
        // radius.
        if (strokePaint.strokeWidth > 0) {
            pageStrokeRadius -= strokePaint.strokeWidth / 2.0f
        }

        // Extra room the selected rectangle needs beyond one dot, e.g. indicatorWidth 24 and
        // radius 4 give 16.
        val indicatorDisplacement = indicatorWidth - (radius * 2)

        //Draw page circles
        if (mBoundWidth > 0) {

            for (iLoop in 0 until mBoundWidth) {
                //Calculate the displacement of the pivot circle of the current drawn view based on the value and position of the pixel offset

                var dX = longOffset + (iLoop * doubleRadius)

                // Dots after the current page's dot (wrapped as below) slide along by that extra
                // room so they clear the rectangle.
                if(iLoop > currentPage % mBoundWidth) {
                    dX += indicatorDisplacement
                }

                val dY: Float
                if (orientation == HORIZONTAL) {
                    dY = shortPaddingBefore
                } else {
                    dY = dX
                    dX = shortPaddingBefore
                }


                //Only paint fill if not completely transparent
                if (pagePaint.alpha > 0) {
                    canvas.drawCircle(dX, dY, pageStrokeRadius, pagePaint)
                }

                //Only paint stroke if a stroke width was non-zero
                if (pageFillRadius != pageStrokeRadius) {
                    canvas.drawCircle(dX, dY, pageStrokeRadius, strokePaint)
                }

                Logger2.log("iLoop => $iLoop")
                Logger2.log("dX => $dX")
            }
        }


        // Pages beyond the dot count wrap around, e.g. page 5 with 3 dots lands on dot 2.
        val finalPosition = if(mBoundWidth > 0 && currentPage >= mBoundWidth) {
            currentPage % mBoundWidth
        } else {
            currentPage
        }
        // currentPage changes only on selection, so the snapped rectangle takes it as it stands.
        snapPage = finalPosition

        //Draw the selected rounded rectangle according to the current page
        var cx = (if (snap) snapPage else finalPosition) * doubleRadius
        // Without snap, pageOffset adds a fraction of one dot spacing to the position.
        if (!snap) {
            cx += pageOffset * doubleRadius
        }

        var dX = longOffset + cx

        var dY = shortPaddingBefore

        if (orientation == HORIZONTAL) {
            dY = shortPaddingBefore

        } else {
            dX = shortPaddingBefore
            dY = longOffset + cx
        }

        Logger2.log("currentPage => $currentPage")
        Logger2.log("dX => $dX")

        // Moves dX from the dot centre to the rectangle's far edge: back to the dot's near edge,
        // then forward by indicatorWidth.
        dX = dX - radius + indicatorWidth



        // Called without isAnim, so the offset is the full indicatorWidth and the rectangle spans
        // from the dot's near edge to dX.
        val offset = computeIndicatorOffset()

        canvas.drawRoundRect(dX - offset, dY-radius, dX, dY+radius, cornerRadius, cornerRadius, fillPaint)

        // onDraw calls this every frame; the guard inside keeps it to one run per page selection.
        startSnapAnimation()

    }

    private fun startSnapAnimation() {
        // Each update invalidates and redraws, and this guard stops that redraw from restarting
        // the animator. After a run the percentage stays at 100 until onPageSelected resets it.
        if(!snapAnimator.isStarted && animatedPercent == 0) {
            val propertyValuesHolder = PropertyValuesHolder.ofFloat("percentage", 0f, 100f)

            with(snapAnimator) {
                setValues(propertyValuesHolder)
                duration = 100
                repeatCount = 0
                addUpdateListener { onAnimationUpdate(it) }
                start()
            }
        }
    }

    /**
     * With isAnim the width scales with the percentage, e.g. width 24 at 50 gives 12.
     */
    private fun computeIndicatorOffset(isAnim: Boolean = false) : Float {
        return if(isAnim) {
            (indicatorWidth / 100.0f) * animatedPercent.toFloat()
        } else {
            indicatorWidth
        }
    }

    /**
     * Determines the width of this view

     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        var result = specSize

        // When the mode is not EXACTLY and a pager is set, its adapter must be non-null or the !!
        // throws.
        if (specMode == View.MeasureSpec.EXACTLY || mViewPager == null) {
            //We were told how big to be, or there is no pager to count pages from
        } else {
            //Calculate the width according the views count
            val count = mViewPager!!.adapter!!.count
            // E.g. 3 dots of radius 4 and no padding: 24 + 8 + 1 = 33 px before truncation.
            result = (paddingLeft + paddingRight
                    + count * 2.0f * radius                      //width of the dots
                    + (count - 1) * radius                                   //distance between the dots
                    + 1).toInt()
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize)
            }
        }
        return result
    }

    /**
     * Determines the height of this view

     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        var result = specSize

        // Otherwise the height is one diameter plus vertical padding plus 1, e.g. radius 4 and
        // padding 2 on each side gives 13.
        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
        } else {
            //Measure the height
            result = (2 * radius + paddingTop + paddingBottom + 1).toInt()
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize)
            }
        }
        return result
    }

    /**
     * Vertical mode swaps roles: the dot row length goes to the height spec and the dot height to
     * the width spec.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec))
        }
    }

    companion object {

        const val HORIZONTAL = LinearLayout.HORIZONTAL
        const val VERTICAL = LinearLayout.VERTICAL


    }
}
