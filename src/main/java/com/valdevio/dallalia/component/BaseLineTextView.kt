package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 용도 : baseline 기준 bottom 정렬 텍스트뷰
 */
class BaseLineTextView : AppCompatTextView {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)



    override fun onDraw(canvas: Canvas) {
        // Shifts drawing down by the gap between baseline and bottom, so the text baseline sits on
        // the view's bottom edge.
        canvas.translate(0.0f, (height - baseline).toFloat())
        super.onDraw(canvas)
    }
}
