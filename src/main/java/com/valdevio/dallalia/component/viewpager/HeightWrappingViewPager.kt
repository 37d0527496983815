/*
 * A ViewPager that, when its height spec is AT_MOST, sizes itself to the height of child 0 instead
 * of the whole allowed height. It measures normally, re-measures child 0 at the pager's exact
 * width within that height, then measures again with that child's height as an exact spec.
 */
package com.valdevio.dallalia.component.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class HeightWrappingViewPager : ViewPager {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            val w = measuredWidth
            var h = measuredHeight

            val pagerWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
            // With no children, the height from the first measure pass is kept.
            if (childCount > 0) {
                val firstView = getChildAt(0)
                firstView.measure(
                    pagerWidthSpec,
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                )
                h = firstView.measuredHeight
            }

            val pagerHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            super.onMeasure(pagerWidthSpec, pagerHeightSpec)
        }
    }
}
