/*
 * Extends an edit text so a fixed prefix is drawn before the typed text and an optional suffix
 * after it. The prefix is a custom drawable set as the start compound drawable, so the text view
 * reserves room for it and the typed text begins after it. The suffix is painted by onDraw right
 * after the measured text. Both values are trimmed on assignment and can come from layout
 * attributes. onDraw refreshes the drawable's baseline and paint on every frame before the
 * superclass draws it.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.di.StyleableIds
import kotlin.properties.Delegates

internal class PrefixSuffixEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : AppCompatEditText(context, attrs) {

    /**
     * Built lazily on its first use in init, copying the current text colour and typeface;
     * setTypeface keeps its typeface in step after that.
     */
    private val textPaint: TextPaint by lazy { createTextPaint(this) }
    private val prefixDrawable: PrefixDrawable by lazy { createPrefixDrawable(this) }

    var prefix: String = ""
        set(value) {
            // Trims the value, e.g. " kg " becomes "kg". Setting the drawable's text resizes its
            // bounds, and re-setting it as compound drawable makes the view re-measure the space
            // it reserves.
            field = value.trim()
            prefixDrawable.text = field
            applyPrefixDrawable()
        }
    var suffix: String? = null
        set(value) {
            field = value?.trim()
            invalidate()
        }

    private val textBounds = Rect()
    // Stays false while the super constructor calls setTypeface, before textPaint can be used
    private var syncTypeface = false

    init {
        textPaint.textSize = textSize
        applyPrefixDrawable()
        syncTypeface = true
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.PrefixSuffixEditText)
        prefix = attributes.getString(StyleableIds.PrefixSuffixEditText_prefix) ?: ""
        suffix = attributes.getString(StyleableIds.PrefixSuffixEditText_suffix)
        attributes.recycle()
    }

    private fun createTextPaint(text: PrefixSuffixEditText): TextPaint {
        return TextPaint().apply {
            color = text.currentTextColor
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            typeface = text.typeface
        }
    }

    private fun createPrefixDrawable(text: PrefixSuffixEditText): PrefixDrawable {
        return PrefixDrawable(text.paint)
    }

    private fun applyPrefixDrawable() = setCompoundDrawablesRelative(prefixDrawable, null, null, null)

    override fun onDraw(canvas: Canvas) {
        // Fills textBounds with the first line's bounds and returns that line's baseline, which
        // the prefix drawable uses as its vertical offset.
        val baseline = getLineBounds(0, textBounds)
        prefixDrawable.apply {
            this.baseline = baseline
            this.paint = textPaint
        }
        super.onDraw(canvas)
        val draw = text.toString()
        val compoundRight = prefixDrawable.text.run {
            // The suffix's x is the width of prefix plus typed text, measured with textPaint, plus
            // the left padding, so on a single line it lands just after the last character.
            textPaint.measureText(this + draw) + paddingLeft
        }
        suffix?.also {
            val y = textBounds.bottom - textPaint.descent()
            // The suffix only shows once something has been typed; y places its descent at the
            // bottom of the first line.
            if (draw.isNotEmpty()) {
                canvas.drawText(it, compoundRight, y, textPaint)
            }
        }
    }

    override fun setTypeface(value: Typeface?) {
        super.setTypeface(value)

        if (syncTypeface) {
            textPaint.typeface = value
        }
        postInvalidate()
    }

    private class PrefixDrawable(private var _paint: Paint, private var _baseline: Int = 0) : Drawable() {

        var text: String by Delegates.observable("") { _, _, _ ->
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            invalidateSelf()
        }
        var paint: Paint
            get() = _paint
            set(value) { _paint = value }
        var baseline: Int
            get() = _baseline
            set(value) { _baseline = value }

        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        override fun getIntrinsicWidth(): Int {
            return _paint.measureText(text).toInt()
        }

        override fun getIntrinsicHeight(): Int {
            return _paint.textSize.toInt()
        }

        override fun draw(canvas: Canvas) {
            val bounds = canvas.clipBounds
            val x = 0f
            // The baseline taken in onDraw is added to the top of the clip bounds to place the
            // prefix vertically.
            val y = (baseline + bounds.top).toFloat()
            if (text.isNotEmpty()) canvas.drawText(text, x, y, _paint)
        }
    }
}
