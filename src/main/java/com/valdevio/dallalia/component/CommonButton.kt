/*
 * Button that inflates one of nine layouts chosen by size and type attributes. It then applies the
 * title, text size, icon, arrow image and line limits from styled attributes, and caps its
 * measured width and height at optional maximums. The attribute constructor reads everything
 * first, because inflateLayout indexes layoutIds with size and type. The context-only constructor
 * inflates the size 0, type 0 layout with defaults.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valdevio.dallalia.R
import styles.StyleableAttrs

class CommonButton : FrameLayout {
    lateinit var titleView: TextView
    lateinit var mainView: View

    /**
     * findViewById returns null when the inflated layout lacks the id, so these are nullable and
     * their setters do nothing then.
     */
    var leftDrawableView: ImageView? = null
    var arrowView: ImageView? = null

    /**
     * Rows are indexed by size and columns by type, each 0 to 2. Example: size 1 with type 2
     * selects button_medium_left_drawable.
     */
    val layoutIds = arrayOf(
        arrayOf(R.layout.button_large, R.layout.button_large_right_arrow, R.layout.button_large_left_drawable),
        arrayOf(R.layout.button_medium, R.layout.button_medium_right_arrow, R.layout.button_medium_left_drawable),
        arrayOf(R.layout.button_small, R.layout.button_small_right_arrow, R.layout.button_small_left_drawable),
    )

    private var size: Int = 0
    private var type: Int = 0
    private var iconResId = 0
    private var iconSize = 0
    private var arrowResId: Int = 0

    private var maxWidth = 0
    private var maxHeight = 0


    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val styled = context.obtainStyledAttributes(attrs, StyleableAttrs.CommonButton)
        size = styled.getInteger(7, 0)
        type = styled.getInt(12, 0)
        iconResId = styled.getResourceId(1, 0)
        iconSize = styled.getDimensionPixelSize(3, 0)
        val textSize = styled.getDimension(11, 0f)
        arrowResId = styled.getResourceId(0, 0)
        val maxLines = styled.getInt(9, Int.MAX_VALUE)
        val minLines = styled.getInt(10, 1)
        maxWidth = styled.getDimensionPixelSize(6, 0)
        maxHeight = styled.getDimensionPixelSize(5, 0)
        val maxEms = styled.getInt(13, 0)

        val title = styled.getString(8)

        // Values above 2 fall back to 0, so the lookup in inflateLayout stays within the
        // three-by-three table.
        if (size > 2) size = 0
        if (type > 2) type = 0

        // Recycled before inflation; every needed value is already copied into fields or locals.
        styled.recycle()

        inflateLayout()

        title?.let { titleView.text = it }
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX; 0 keeps the
        // layout's own text size.
        if(textSize > 0f)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        leftDrawableView?.let {
            it.setImageResource(iconResId)
            // An iconSize of 0 keeps the icon's layout size.
            if(iconSize>0) {
                val lp = it.layoutParams
                lp.width = iconSize
                lp.height = iconSize
                it.layoutParams = lp
            }
        }
        setArrayImg(arrowResId)
        setLineLimits(minLines, maxLines, maxEms)
    }

    private fun setLineLimits(minLines: Int, maxLines: Int, maxEms: Int) {
        titleView.minLines = minLines
        titleView.maxLines = maxLines
        // An maxEms of 0 leaves the TextView's default ems limit untouched.
        if (maxEms>0) {
            titleView.maxEms = maxEms
        }

    }


    private fun inflateLayout() {
        // Inflated with this view as parent but not attached, so the XML layout params are built
        // as FrameLayout params, which makes the cast below valid.
        mainView = LayoutInflater.from(context).inflate(layoutIds[size][type], this, false)
        addView(mainView)
        (mainView.layoutParams as LayoutParams).let {
            it.gravity = Gravity.CENTER
            mainView.layoutParams = it
        }
        titleView = mainView.findViewById(R.id.commonBtnTitle)
        leftDrawableView = mainView.findViewById(R.id.leftDrawable)
        arrowView = mainView.findViewById(R.id.arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Only a positive cap smaller than the offered size applies, and the mode is kept.
        // Example: maxWidth 300 with an AT_MOST 500 spec becomes AT_MOST 300.
        if (1<= maxWidth && maxWidth < widthSize) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec))
        }
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (1<= maxHeight && maxHeight < heightSize) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightSpec))
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * Sets the image of the arrow view, if the layout has one.
     */
    fun setArrayImg(arrayImg: Int) {
        arrowView?.setImageResource(arrayImg)
    }
    fun setImageDrawable(drawable: Drawable?) {
        leftDrawableView?.setImageDrawable(drawable)
    }

    fun setTextColor(textColor: Int) {
        titleView.setTextColor(textColor)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }
}
