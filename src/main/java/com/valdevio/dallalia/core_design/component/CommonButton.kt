/*
 * Builds a button by inflating one of nine layouts into a FrameLayout, picked from a
 * size-by-emphasis table, then centering it and binding its title, optional start icon and
 * optional arrow icon. The attribute constructor reads and clamps size and emphasis before
 * inflating, then applies text, text size, icons and line limits to the inflated views. onMeasure
 * caps the incoming specs at maxWidth and maxHeight, and the public setters forward to the bound
 * child views.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.content.res.TypedArray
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

class CommonButton : FrameLayout {

    lateinit var mainView: View
    lateinit var titleView: TextView
    var startImageView: ImageView? = null
    var arrowImageView: ImageView? = null
    /**
     * Rows are indexed by size and columns by emphasis, so inflateMainView loads
     * iconResIds[size][emphasis]; for example size 1 with emphasis 2 selects the third layout of
     * the second row.
     */
    private val iconResIds = arrayOf(
        arrayOf(
            R.layout.dds_button_primary,
            R.layout.dds_button_secondary,
            R.layout.dds_button_text
        ),
        arrayOf(
            R.layout.dds_button_sub_primary,
            R.layout.dds_button_sub_secondary,
            R.layout.dds_button_sub_text
        ),
        arrayOf(
            R.layout.dds_button_inline_primary,
            R.layout.dds_button_inline_secondary,
            R.layout.dds_button_inline_text
        )
    )


    /**
     * size
     * row of [iconResIds], 0..2
     */
    var size = 0

    /**
     * emphasis
     * column of [iconResIds], 0..2
     */
    var emphasis = 0
    var iconResId = 0
    var iconSize = 0
    var arrowIconResId = 0

    var maxWidth = 0
    var maxHeight = 0

    constructor(context: Context): super(context) {
        inflateMainView()
    }

    constructor(context: Context, attributes: AttributeSet): super(context, attributes) {

        val typedArray: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.CommonButton)
        size = typedArray.getInteger(R.styleable.CommonButton_size, 0)
        emphasis = typedArray.getInt(R.styleable.CommonButton_emphasis, 0)
        iconResId = typedArray.getResourceId(R.styleable.CommonButton_iconSrc, 0)
        iconSize = typedArray.getDimensionPixelSize(R.styleable.CommonButton_iconSize, 0)
        // Read as raw pixels and applied later with COMPLEX_UNIT_PX, so it is not scaled a second
        // time; 0 keeps the layout's own text size.
        val textSize = typedArray.getDimension(R.styleable.CommonButton_textSize, 0f)

        arrowIconResId = typedArray.getResourceId(R.styleable.CommonButton_arrowIconSrc, 0)
        val maxLine = typedArray.getInt(R.styleable.CommonButton_android_maxLines, Int.MAX_VALUE)
        val minLine = typedArray.getInt(R.styleable.CommonButton_android_minLines, 1)
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.CommonButton_android_maxWidth, 0)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.CommonButton_android_maxHeight, 0)
        val maxEms = typedArray.getInt(R.styleable.CommonButton_android_maxEms, 0)


        val text = typedArray.getString(R.styleable.CommonButton_android_text)
        // Values above 2 fall back to 0 so the table lookup in inflateMainView stays in range on
        // that side.
        if(size > 2) size = 0
        if(emphasis > 2) emphasis = 0
        typedArray.recycle()

        // Inflation must follow the attribute reads because the layout choice depends on size and
        // emphasis, and the views used below exist only after it.
        inflateMainView()

        text?.let {
            titleView.setText(it)
        }

        if(textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }


        // The start icon view may be missing from the chosen layout, so the icon and its square
        // size are applied only when the view was found.
        startImageView?.let {
            it.setImageResource(iconResId)
            if(iconSize > 0) {
                val layoutParams = it.layoutParams
                layoutParams.width = iconSize
                layoutParams.height = iconSize
                it.layoutParams = layoutParams
            }
        }

        setArrayImg(arrowIconResId)


        configureTitle(minLine, maxLine, maxEms)
    }

    fun configureTitle(
        minLine: Int,
        maxLine: Int,
        maxEms: Int
    ) {
        titleView.minLines = minLine
        titleView.maxLines = maxLine
        if(maxEms > 0) {
            titleView.maxEms = maxEms
        }
    }

    fun inflateMainView() {
        // Inflating with this view as root but attachToRoot false gives the child FrameLayout
        // layout params, which the cast below needs, and leaves attaching it to addView.
        mainView = LayoutInflater.from(context).inflate(iconResIds[size][emphasis] ,this, false)
        addView(mainView,)

        val params = mainView.layoutParams as LayoutParams
        params.gravity = Gravity.CENTER
        mainView.layoutParams = params

        // Every layout in the table must contain the title view or the non-null assertion throws;
        // the two image views may be absent and stay null.
        titleView = mainView.findViewById<TextView>(R.id.dds_button_textView)!!
        startImageView = mainView.findViewById(R.id.dds_button_image_view)
        arrowImageView = mainView.findViewById(R.id.dds_button_arrow_image_view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var fixedWidthMeasureSpec = widthMeasureSpec
        var fixedHeightMeasureSpec = heightMeasureSpec

        val widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        // A spec is replaced only when the limit is at least 1 and smaller than the offered size,
        // keeping its mode; for example maxWidth 300 against an AT_MOST 1080 spec becomes AT_MOST
        // 300, while 0 leaves the spec unchanged.
        if(1 <= maxWidth && maxWidth < widthMeasureSpecSize) {
            val maxWidthMode = MeasureSpec.getMode(widthMeasureSpec)
            fixedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, maxWidthMode)
        }

        val heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        if(1 <= maxHeight && maxHeight < heightMeasureSpecSize) {
            val maxHeightMode = MeasureSpec.getMode(heightMeasureSpec)
            fixedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, maxHeightMode)
        }

        super.onMeasure(fixedWidthMeasureSpec, fixedHeightMeasureSpec)
    }

    fun setArrayImg(arrowImg: Int) {
        arrowImageView?.setImageResource(arrowImg)
    }

    fun setImageDrawable(drawable: Drawable?) {
        startImageView?.setImageDrawable(drawable)
    }

    fun setTextColor(color: Int) {
        titleView.setTextColor(color)
    }


    fun setTitle(title: String?) {
        titleView.text = title
    }
}
