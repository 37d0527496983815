/*
 * Provides a RecyclerView whose measured height is capped by a maxHeight value read from layout
 * attributes at construction.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import p4.Styleable

class MaxHeightRecyclerView : RecyclerView {

    var maxHeight = 0

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        with(context.obtainStyledAttributes(attrs, Styleable.maxHeightRecyclerView)) {
            maxHeight =
                getDimensionPixelSize(Styleable.maxHeightRecyclerViewMaxHeight, LayoutParams.WRAP_CONTENT)
            recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is discarded and replaced with AT_MOST maxHeight, so the list
        // can shrink to fit its content but is measured against the cap rather than against the
        // space the parent offers.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            maxHeight, MeasureSpec.AT_MOST
        )

        super.onMeasure(widthSpec, heightMeasureSpec)
    }
}
