/*
 * Caps a NestedScrollView's height so that taller content scrolls. Every measure pass replaces the
 * parent's height spec with an AT_MOST spec of maxHeight. The cap comes from the XML attribute or
 * from setting maxHeight or maxHeightDp.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import app.click.DensityUtils
import app.di.StyleableIds

class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * In pixels. It stays 0 when the view is built without attributes, which allows at most 0
     * height until it is set.
     */
    var maxHeight = 0
    /**
     * A raw pixel fallback passed to getDimensionPixelSize, not converted from dp.
     */
    private val defaultMaxHeight = 200

    var maxHeightDp: Int
        get() = DensityUtils.pxToDp(maxHeight)
        set(value) {
            maxHeight = DensityUtils.dpToPx(value)
        }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        val a = context.obtainStyledAttributes(
            attrs, StyleableIds.MaxHeightNestedScrollView
        )
        try {
            maxHeight = a.getDimensionPixelSize(
                StyleableIds.MaxHeightNestedScrollView_maxHeight, defaultMaxHeight
            )
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is ignored entirely, including an exact size from the parent.
        val scrollViewHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, scrollViewHeightSpec)
    }

}
