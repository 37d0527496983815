/*
 * A compound view that shows a bullet beside a line of text by inflating TwoTextItemBinding into
 * itself. secondText is the bullet and firstText is the content. The init block reads every styled
 * attribute, recycles the array, then applies them. A dot image replaces the text bullet along
 * with its padding and background. setTextColor and setDotTextColor color the two views the other
 * way round from what their names suggest, while text size and line spacing apply to both.
 */
package com.valdevio.dallalia.prescription

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TwoTextItemBinding
import app.click.dp
import app.ui.setMargins2
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R

class PrescriptionDotTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	val binding = TwoTextItemBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		val a = context.obtainStyledAttributes(attrs, R.styleable.PrescriptionDotTextView)
		val dotText = a.getText(R.styleable.PrescriptionDotTextView_dotText)
		val dotPadding = a.getDimensionPixelSize(
			R.styleable.PrescriptionDotTextView_dotPadding,
			0.dp
		)
		// -1 marks "no background"; the value is applied only when it is above -1.
		val dotBackground = a.getResourceId(
			R.styleable.PrescriptionDotTextView_dotBackground,
			-1
		)
		val textSize = a.getDimensionPixelSize(
			R.styleable.PrescriptionDotTextView_android_textSize,
			14.dp
		)
		val textColor = a.getColor(
			R.styleable.PrescriptionDotTextView_android_textColor,
			ContextCompat.getColor(context, R.color.defaultText)
		)
		val dotMargin = a.getDimensionPixelSize(
			R.styleable.PrescriptionDotTextView_dotMargin,
			4.dp
		)
		val dotImage = a.getResourceId(R.styleable.PrescriptionDotTextView_dotImage, -1)
		val dotContent = a.getText(R.styleable.PrescriptionDotTextView_dotContent)
		// This is read as a plain int and converted with dp later, so a value of 2 adds 2.dp of
		// spacing.
		val lineSpacing = a.getInt(R.styleable.PrescriptionDotTextView_lineSpacing, 0)
		// -1 means unset; the content then takes textColor instead.
		val dotTextColor = a.getColor(R.styleable.PrescriptionDotTextView_dotTextColor, -1)

		// Every value is copied into locals above, so nothing reads the array after recycling.
		a.recycle()
		// When an image is given, dotText, dotPadding and dotBackground are read but never
		// applied.
		if (dotImage > -1) {
			setDotImage(dotImage)
		} else {
			setDotText(dotText)
			setDotPadding(dotPadding)
			if (dotBackground > -1) {
				setDotBackground(dotBackground)
			}
		}
		setTextSize(textSize)
		setTextColor(textColor)
		if (dotTextColor != -1) {
			setDotTextColor(dotTextColor)
		} else {
			setDotTextColor(textColor)
		}
		setDotMargin(dotMargin)
		setDotContent(dotContent)
		setLineSpacing(lineSpacing)
	}

	private fun setDotBackground(dotBackground: Int) {
		binding.secondText.setBackgroundResource(dotBackground)
	}

	private fun setDotImage(dotImage: Int) {
		binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(dotImage, 0, 0, 0)
		// Clearing the text leaves only the start drawable visible as the dot.
		binding.secondText.text = null
	}

	private fun setDotMargin(margin: Int) {
		// Start margin of firstText (the description) is the gap between the dot and the text, 4.dp by default.
		binding.firstText.setMargins2(margin, 0, 0, 0)
	}

	private fun setDotPadding(dotPadding: Int) {
		// The same padding goes on the start and end sides, with zero on top and bottom.
		binding.secondText.setPaddingRelative(dotPadding, 0, dotPadding, 0)
	}

	private fun setDotText(dot: CharSequence?) {
		// A missing dotText attribute falls back to "•".
		binding.secondText.text = dot ?: "•"
	}

	private fun setLineSpacing(lineSpacing: Int) {
		// The spacing is added in pixels with a multiplier of 1, so only the extra amount changes.
		binding.secondText.setLineSpacing(lineSpacing.dp.toFloat(), 1f)
		binding.firstText.setLineSpacing(lineSpacing.dp.toFloat(), 1f)
	}

	fun setDotContent(dotContent: CharSequence?) {
		binding.firstText.text = dotContent
	}

	/**
	 * Note that this colors firstText (the description), while setTextColor colors secondText, the dot.
	 */
	fun setDotTextColor(@ColorInt textColor: Int) {
		binding.firstText.setTextColor(textColor)
	}

	fun setTextColor(@ColorInt textColor: Int) {
		binding.secondText.setTextColor(textColor)
	}

	fun setTextSize(textSize: Int) {
		// The pixel unit keeps the size from getDimensionPixelSize (14.dp by default) from being
		// scaled a second time.
		binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
		binding.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
	}
}
