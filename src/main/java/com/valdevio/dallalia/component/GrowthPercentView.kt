/*
 * Shows a labelled percentage bar with a coloured bubble that slides along it. Setting percent
 * clamps it to 0..100, then updates the text, the offset and the colour. The offset uses
 * pixelsPerPercent, which a one-time global layout listener computes from the bar's width before
 * reapplying the current percent.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import androidx.core.content.ContextCompat
import databinding.GrowthPercentBinding

class GrowthPercentView @JvmOverloads constructor(
    val mContext: Context,
    val attributeSet: AttributeSet? = null
) : ItemView(mContext, attributeSet), ViewTreeObserver.OnGlobalLayoutListener {
    private val binding = GrowthPercentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays 0 until onGlobalLayout, so offsets set earlier land at 0 px.
     */
    private var pixelsPerPercent = 0f

    var type: String? = null
        set(value) {
            field = value
            binding.typeText.text = value
        }

    var percent: Int? = null
        set(value) {
            field = value
            // Null hides the bubble and skips the rest of the setter.
            binding.bubbleLayout.visibility = when (value) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            field?.let {
                // Out-of-range input is stored clamped, e.g. 130 becomes 100 and -5 becomes 0.
                if (it < 0) {
                    field = 0
                } else if (it > 100) {
                    field = 100
                }
                val formatPercent = String.format("%s", field)
                binding.percentText.text = formatPercent

                // pixelsPerPercent is 0 until the first layout, so a percent set before then
                // is placed again when onGlobalLayout runs.
                setIndicatorOffset(field!!)
                setBubbleBackgroundLayout(field!!)
            }
        }

    init {
        applyDefaultLayoutParams()
        applyAttributes()
        binding.percentBar.viewTreeObserver.addOnGlobalLayoutListener(this)
    }


    private fun setBubbleBackgroundLayout(percent: Int) {
        // Bands are 0..24, 25..75 and 76..100; the setter clamps first, so it never reaches the
        // else branch.
        val color: Int
        when (percent) {
            in 0..24 -> color = ContextCompat.getColor(mContext, R.color.dark_blue_165ba1)
            in 25..75 -> color = ContextCompat.getColor(mContext, R.color.sky_blue_88c4f4)
            in 76..100 -> color = ContextCompat.getColor(mContext, R.color.orange_ff9649)
            else -> color = ContextCompat.getColor(mContext, R.color.sky_blue_88c4f4)
        }
        binding.bubbleImage.setColorFilter(color)
    }

    fun applyAttributes() {
        val array = mContext.obtainStyledAttributes(attributeSet, res.R.styleable.GrowthPercentView)
        type = array.getString(1)
        // Defaults to 0 when the attribute is absent, so the bubble starts visible at 0 rather
        // than hidden.
        percent = array.getInt(0, 0)
        array.recycle()
    }

    fun setIndicatorOffset(percent: Int) {
        // Example: a 300 px bar gives 3 px per percent, so 40 % moves the bubble 120 px right.
        val translation = pixelsPerPercent * percent
        binding.bubbleLayout.translationX = translation
    }

    override fun onGlobalLayout() {
        val width = binding.percentBar.width
        pixelsPerPercent = width.toFloat() / 100f
        percent?.let { setIndicatorOffset(it) }
        // Removed after the first pass, so later changes to the bar's width do not rescale the
        // offset.
        binding.percentBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
