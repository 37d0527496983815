/*
 * Compound list item that shows a marker, either a text bullet or an image, beside content text,
 * plus an optional additional-description line. The constructor reads styled attributes and
 * applies them through the private setters, choosing an image or a text marker. setData later
 * fills the content from a MedicalInformationDescription. In the binding, thirdText holds the
 * marker, secondText the content and firstText the additional description.
 */
package com.valdevio.dallalia.component

import app.ui.setMargins2
import D7.ItemData
import G7.DensityUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.MedicalInformationDescription
import app.di.StyleableIds
import app.ui.binding3.TripleTextBinding

class DotTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemView(context, attrs, defStyleAttr) {

    private val binding: TripleTextBinding =
        TripleTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attr = context.obtainStyledAttributes(attrs, StyleableIds.DotTextView)
        val dotText = attr.getText(StyleableIds.dotText)
        val dotPadding =
            attr.getDimensionPixelSize(StyleableIds.dotPadding, DensityUtils.dpToPx(0))
        // -1 marks a missing resource, because getResourceId returns the given default when the
        // attribute is absent.
        val dotBackground = attr.getResourceId(StyleableIds.dotBackground, -1)
        val textSize =
            attr.getDimensionPixelSize(StyleableIds.textSize, DensityUtils.dpToPx(14))
        val textColor = attr.getColor(
            StyleableIds.textColor,
            ContextCompat.getColor(context, R.color.dotColor)
        )
        val margin = attr.getDimensionPixelSize(StyleableIds.dotMargin, DensityUtils.dpToPx(4))
        val dotImage = attr.getResourceId(StyleableIds.dotImage, -1)
        val dotContent = attr.getText(StyleableIds.dotContent)
        // Read as a plain integer; setLineSpacing treats it as dp.
        val lineSpacing = attr.getInt(StyleableIds.lineSpacing, 0)
        val dotTextColor = attr.getColor(StyleableIds.dotTextColor, Color.WHITE)
        attr.recycle()

        // An image marker replaces the text marker entirely, so dotText, dotPadding and
        // dotBackground are ignored.
        if (dotImage > -1) {
            this.setDotImage(dotImage)
        } else {
            this.setDotText(dotText)
            this.setDotPadding(dotPadding)
            if (dotBackground > -1) this.setDotBackground(dotBackground)
        }
        this.setTextSize(textSize)
        this.setTextColor(textColor)

        // White doubles as the "not set" value, so the content uses textColor when dotTextColor is
        // absent or explicitly white.
        if (dotTextColor != Color.WHITE)
            this.setDotTextColor(dotTextColor)
        else
            this.setDotTextColor(textColor)
        this.setDotMargin(margin)
        this.setDotContent(dotContent)
        this.setLineSpacing(lineSpacing)
    }

    private fun setDotBackground(dotBackground: Int) {
        binding.thirdText.setBackgroundResource(dotBackground)
    }

    private fun setDotImage(dotImage: Int) {
        // Places the drawable at the start edge and clears the text, so only the image shows.
        binding.thirdText.setCompoundDrawablesRelativeWithIntrinsicBounds(dotImage, 0, 0, 0)
        binding.thirdText.text = null
    }

    private fun setDotMargin(margin: Int) {
        // Only the first argument of setMargins2 carries the dotMargin value; the others are 0.
        binding.secondText.setMargins2(margin, 0, 0, 0)
    }

    private fun setDotPadding(dotPadding: Int) {
        binding.thirdText.setPaddingRelative(dotPadding, 0, dotPadding, 0)
    }

    private fun setDotText(dot: CharSequence?) {
        // Falls back to a bullet when no dotText attribute was given.
        binding.thirdText.text = dot ?: "•"
    }

    private fun setLineSpacing(lineSpacing: Int) {
        // Converts the dp value to pixels and applies it as extra line spacing with multiplier 1,
        // to both marker and content.
        binding.thirdText.setLineSpacing(DensityUtils.dpToPx(lineSpacing).toFloat(), 1f)
        binding.secondText.setLineSpacing(DensityUtils.dpToPx(lineSpacing).toFloat(), 1f)
    }

    /**
     * data must be a MedicalInformationDescription; a null or other type throws on the cast.
     * firstText is hidden when additionalDescription is null or empty. Its background changes only
     * when descriptionBackgroundColor is non-null, and that value is used as a resource id.
     */
    override fun setData(data: ItemData?) {
        super.setData(data)
        data as MedicalInformationDescription
        binding.secondText.text = data.description
        if (data.additionalDescription.isNullOrEmpty()) {
            binding.firstText.isVisible = false
        } else {
            binding.firstText.isVisible = true
            binding.firstText.text = data.additionalDescription
            data.descriptionBackgroundColor?.let { binding.firstText.setBackgroundResource(it) }
        }
    }

    fun setDotContent(dotContent: CharSequence?) {
        binding.secondText.text = dotContent
    }

    /**
     * Colors the content text (secondText), not the marker.
     */
    fun setDotTextColor(textColor: Int) {
        binding.secondText.setTextColor(textColor)
    }

    /**
     * Colors only the marker (thirdText); the content color comes from setDotTextColor.
     */
    fun setTextColor(textColor: Int) {
        binding.thirdText.setTextColor(textColor)
    }

    /**
     * Treated as pixels, matching getDimensionPixelSize in the constructor, and applied to marker
     * and content alike.
     */
    fun setTextSize(textSize: Int) {
        binding.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }
}
