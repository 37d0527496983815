/*
 * An image view whose measured size follows a width-to-height ratio. After the normal measure pass
 * it keeps the measured width and derives the height, or, if the width is zero, keeps the height
 * and derives the width. A ratio of zero or less leaves the normal measurement untouched.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt
import res.R

class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var ratio = 0f
        set(value) {
            field = value
            // Requests a new measure so the changed ratio applies on the next layout.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0f) {
            val width = measuredWidth
            val height = measuredHeight

            when {
                width > 0f -> {
                    // Example: a ratio of 1.5 with a measured width of 300 gives a height of 200.
                    val newHeight = (width / ratio).roundToInt()
                    setMeasuredDimension(
                        makeMeasureSpec(width, EXACTLY),
                        makeMeasureSpec(newHeight, EXACTLY)
                    )
                }
                height > 0f -> {
                    // Example: a ratio of 1.5 with a measured height of 200 gives a width of 300.
                    val newWidth = (height * ratio).roundToInt()
                    setMeasuredDimension(
                        makeMeasureSpec(newWidth, EXACTLY),
                        makeMeasureSpec(height, EXACTLY)
                    )
                }
            }
        }
    }

    init {

        context.obtainStyledAttributes(attrs, R.styleable.RatioImageView).also {
            // Without the attribute the ratio is -1, which onMeasure treats as switched off.
            ratio = it.getFloat(0, -1f)
        }.recycle()
    }

}
