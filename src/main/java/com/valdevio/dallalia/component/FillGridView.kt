/*
 * Makes a GridView measure tall enough to show every row, ignoring the height its parent offers.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class FillGridView : GridView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    constructor(context: Context) : super(context) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure with a very large AT_MOST height so every row is laid out
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        // The shift by two keeps the size inside the bits a MeasureSpec reserves for size.
        super.onMeasure(widthMeasureSpec, expandSpec)
    }

}
