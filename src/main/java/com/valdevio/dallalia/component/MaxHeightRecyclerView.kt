/*
 * Caps a RecyclerView's measured height at maxHeight, so the list wraps its content up to that
 * limit. The limit comes from the MaxHeightRecyclerView styleable attribute or is set later in
 * pixels or dp.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import u2.R
import va.DensityUtils

class MaxHeightRecyclerView (context: Context, attrs: AttributeSet?, defStyle: Int): RecyclerView(context, attrs, defStyle) {
    /**
     * Used as the pixel size when the attribute is missing from the styled attributes.
     */
    private val defaultMaxHeight = -2

    /**
     * Stays 0 when no attribute set is given.
     */
    var maxHeight = 0

    var maxHeightDp: Int
        get() = DensityUtils.pxToDp(maxHeight)
        set(value) {
            maxHeight = DensityUtils.dpToPx(value)
        }

    init {
        readAttributes(context, attrs)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        // The finally block recycles the typed array even if reading the dimension throws.
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            try {
                maxHeight = getDimensionPixelSize(0, defaultMaxHeight)
            } finally {
                recycle()
            }
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST lets the list be shorter than the cap but never taller. For example, with
        // maxHeight 600 and content needing 900, the height is at most 600.
        val expandedHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandedHeightSpec)
    }
}
