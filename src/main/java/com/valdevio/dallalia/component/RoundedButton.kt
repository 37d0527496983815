/*
 * Builds a button from an inflated icon-and-text layout inside a constraint layout, configured
 * from layout attributes. init reads every attribute first, then applies them through the public
 * setters in a fixed order, so the same setters can restyle the button later from code. Padding
 * comes from one of three mutually exclusive attribute combinations. The image visibility
 * attribute is applied after the image itself, so it decides last.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.dp
import app.di.StyleableIds
import app.ui.binding3.AbstractIconTextBinding
import app.ui.setMargins2
import androidx.core.content.ContextCompat
import resources.R

class RoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding: AbstractIconTextBinding = AbstractIconTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.RoundedButton).apply {
            val buttonBackground = getResourceId(StyleableIds.RoundedButton_buttonBackground, R.drawable.roundedButtonBackground)
            val text = getString(StyleableIds.RoundedButton_buttonText)
            // -1 marks an absent image, and setButtonImage treats it as no image.
            val buttonImageResId = getResourceId(StyleableIds.RoundedButton_buttonImage, -1)
            val buttonImageVisibility = getBoolean(StyleableIds.RoundedButton_buttonImageVisibility, false)
            val isButtonEnabled = getBoolean(StyleableIds.RoundedButton_buttonEnabled, true)
            val buttonSelected = getBoolean(StyleableIds.RoundedButton_buttonSelected, true)
            // Read as pixel sizes; setButtonTextSize applies the text size in pixels, not sp.
            val textSize = getDimensionPixelSize(StyleableIds.RoundedButton_buttonTextSize, 16.dp)
            val buttonPaddingLeft = getDimensionPixelSize(StyleableIds.RoundedButton_buttonPaddingLeft, 16.dp)
            val buttonPaddingTop = getDimensionPixelSize(StyleableIds.RoundedButton_buttonPaddingTop, 16.dp)
            val buttonPaddingRight = getDimensionPixelSize(StyleableIds.RoundedButton_buttonPaddingRight, 16.dp)
            val buttonPaddingBottom = getDimensionPixelSize(StyleableIds.RoundedButton_buttonPaddingBottom, 16.dp)
            // Without the text colour attribute, the primary colour state list is used.
            val textColorStateList = getColorStateList(StyleableIds.RoundedButton_buttonTextColorStateList) ?: ContextCompat.getColorStateList(context, R.color.primary)
            val imageMargin = getDimensionPixelSize(StyleableIds.RoundedButton_buttonImageMargin, 8.dp)

            this@RoundedButton.setBackground(buttonBackground)
            this@RoundedButton.setButtonEnabled(isButtonEnabled)
            this@RoundedButton.setButtonSelected(buttonSelected)
            this@RoundedButton.setButtonText(text)
            this@RoundedButton.setButtonTextSize(textSize)
            this@RoundedButton.setTextColor(textColorStateList)

            // buttonPaddingAll alone pads every side, as a dimension; otherwise
            // buttonPaddingHorizontal is read, as a plain integer scaled by dp.
            if (hasValue(StyleableIds.RoundedButton_buttonPaddingAll) && !hasValue(StyleableIds.RoundedButton_buttonPaddingHorizontal)) {
                val padding = getDimensionPixelSize(StyleableIds.RoundedButton_buttonPaddingAll, 16.dp)
                this@RoundedButton.setButtonPadding(padding, padding, padding, padding)
            } else if (hasValue(StyleableIds.RoundedButton_buttonPaddingHorizontal)) {
                // Here the value is an integer count scaled by dp, e.g. 12 becomes 12.dp on left
                // and right, with top and bottom at zero.
                val padding = getInteger(StyleableIds.RoundedButton_buttonPaddingHorizontal, 16).dp
                // A value of 0 takes this branch, which leaves every side at zero, since sides not
                // passed default to 0.
                if (padding == 0.dp) this@RoundedButton.setButtonPadding(top = padding, bottom = padding)
                else this@RoundedButton.setButtonPadding(left = padding, right = padding)
            } else {
                // Each side falls back to 16.dp on its own when its attribute is missing.
                this@RoundedButton.setButtonPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingRight, buttonPaddingBottom,)
            }
            this@RoundedButton.setButtonImage(buttonImageResId)
            // Runs after setButtonImage, so the image shows only when buttonImageVisibility is
            // true, even if buttonImage is set.
            this@RoundedButton.setButtonImageVisibility(buttonImageVisibility)
            this@RoundedButton.setButtonImageMargin(imageMargin)
            // Releases the typed array; the values already read above stay valid.
            recycle()
        }
    }

    private fun setButtonImageMargin(margin: Int) {
        binding.imageView.setMargins2(0, 0, 0, margin)
    }

    fun setBackground(background: Int) {
        setBackgroundResource(background)
    }

    fun setButtonEnabled(value: Boolean) {
        isEnabled = value
    }

    fun setButtonSelected(value: Boolean) {
        isSelected = value
    }

    fun setButtonText(text: String?) {
        binding.textView.text = text
    }

    fun setTextColor(color: Int) {
        binding.textView.setTextColor(color)
    }

    fun setTextColor(color: ColorStateList?) {
        binding.textView.setTextColor(color)
    }

    fun setButtonTextSize(size: Int) {
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * Replaces all four paddings; sides not passed become 0, not their previous value.
     */
    fun setButtonPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        setPadding(left, top, right, bottom)
    }

    fun setButtonImageVisibility(value: Boolean) {
        binding.imageView.visibility = when (value) {
            true -> VISIBLE
            false -> GONE
        }
    }

    fun setButtonImage(resId: Int) {
        // Any id other than -1 is loaded, and the image view's visibility follows whether an id
        // was given.
        val isImageResIdInitialized = resId != -1
        if (isImageResIdInitialized) binding.imageView.setImageResource(resId)
        setButtonImageVisibility(isImageResIdInitialized)
    }
}
