/*
 * Shows a title and a value text inside a FrameLayout by inflating TwoTextBinding and adding its
 * root. The XML constructor reads styleable attributes for the text, size and color of each line
 * and falls back to defaults for any that are missing. The code-only constructor applies none of
 * them, and setTitle and setValue change the texts later.
 */
package com.valdevio.dallalia.ui.view.medical_record

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.di.StyleableIds
import app.ui.binding3.TwoTextBinding
import androidx.core.content.ContextCompat
import density.dp
import res.R

class ReceiptListItemView : FrameLayout {
    /**
     * The binding is inflated lazily on first access; both constructors access it through addView.
     */
    private val mainViewLazy = lazy {
        inflateMainView(this)
    }
    private val mainView get() = mainViewLazy.value


    /**
     * No attributes are read here, so the texts keep whatever the inflated layout defines.
     */
    constructor(context: Context) : super(context) {
        addView(mainView.root)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val obtainAttrs = context.obtainStyledAttributes(attributeSet, StyleableIds.receiptListItem)
        // getString gives null when the attribute is absent, which leaves the text empty.
        val defaultTextTitle = obtainAttrs.getString(StyleableIds.receiptListItemTitle) // set 사용
        val defaultTextValue = obtainAttrs.getString(StyleableIds.receiptListItemValue) // set 사용
        // getDimension returns pixels, and the 14 default goes through dp, so the size is applied
        // with COMPLEX_UNIT_PX to avoid scaling it twice.
        val defaultTextSizeTitle = obtainAttrs.getDimension(StyleableIds.receiptListItemTitleSize, 14.dp.toFloat())
        val defaultTextSizeValue = obtainAttrs.getDimension(StyleableIds.receiptListItemValueSize, 14.dp.toFloat())
        // The title falls back to receiptItemTitle and the value to accent.
        val defaultTextColorTitle = obtainAttrs.getColor(StyleableIds.receiptListItemTitleColor, ContextCompat.getColor(context, R.color.receiptItemTitle))
        val defaultTextColorValue = obtainAttrs.getColor(StyleableIds.receiptListItemValueColor, ContextCompat.getColor(context, R.color.accent))

        addView(mainView.root)
        mainView.firstText.text = defaultTextTitle
        mainView.secondText.text = defaultTextValue
        mainView.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizeTitle)
        mainView.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizeValue)
        mainView.firstText.setTextColor(defaultTextColorTitle)
        mainView.secondText.setTextColor(defaultTextColorValue)
        // The TypedArray is recycled only after every read; it must not be used afterwards.
        obtainAttrs.recycle()
    }

    fun setTitle(title: String) {
        mainView.firstText.text = title
    }

    fun setValue(value: String) {
        mainView.secondText.text = value
    }

}

/**
 * The layout is inflated unattached, and the constructors add its root with addView; the receiver
 * and the parent are the same view when called from mainViewLazy.
 */
private fun ReceiptListItemView.inflateMainView(parent: ReceiptListItemView): TwoTextBinding {
    return TwoTextBinding.inflate(LayoutInflater.from(context), parent, false)
}
