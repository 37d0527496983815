package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text view whose text shrinks to fit its bounds (the profile bio and the pager titles that the
 * bindings hold).
 */
class AutoResizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    /** The smallest size, in pixels, that the text shrinks to (its current size stays the largest). */
    fun setMinTextSize(minTextSizePx: Int) {
        val maxTextSizePx = maxOf(textSize.toInt(), minTextSizePx + 1)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minTextSizePx, maxTextSizePx, 1, TypedValue.COMPLEX_UNIT_PX)
    }
}
