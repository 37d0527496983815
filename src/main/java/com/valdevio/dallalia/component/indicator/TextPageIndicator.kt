/*
 * A page indicator that reuses the parent's attribute handling but whose drawIndicator draws
 * nothing.
 */
package com.valdevio.dallalia.component.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.di.IconIds

class TextPageIndicator
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = IconIds.iconResId,
) : AbsPageIndicator(context, attrs, defStyleAttr) {
    init {
        // Recycles the array obtained by AbsPageIndicator.
        a.recycle()
    }

    override fun drawIndicator(
        canvas: Canvas,
        count: Int,
    ) {
    }
}
