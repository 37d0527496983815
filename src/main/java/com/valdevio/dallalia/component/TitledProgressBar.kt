/*
 * A titled progress bar with a numeric label and a thumb image that moves sideways to sit over the
 * current progress. Both constructors inflate the layout and wait for the first global layout to
 * measure the bar. stepWidth becomes the pixel width of one progress unit, and thumbOffset becomes
 * the x that centers the thumb at zero. setProgressValue updates the bar and the label, but moves
 * the thumb only once those measurements exist; the layout listener then applies a positive value
 * set earlier.
 */
package com.valdevio.dallalia.component

import a7.TitledProgressBarBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class TitledProgressBar : FrameLayout {
    private val binding: TitledProgressBarBinding
    /**
     * Pixels per progress unit. It stays 0 until the first layout, and setProgressValue treats 0
     * as not measured yet.
     */
    private var stepWidth = 0F
    private var thumbOffset = 0F

    constructor(context: Context) : super(context) {
        binding = TitledProgressBarBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                stepWidth = binding.progress.width / 100F
                // Half the thumb width is subtracted so the thumb's center, not its left edge,
                // lines up with the start of the bar.
                thumbOffset = binding.progress.x - binding.progressImg.width / 2
                binding.progressImg.x = thumbOffset
                if (binding.progress.progress > 0) setThumbPosition(binding.progress.progress)
                // Removed after one pass, so later size changes do not recompute stepWidth or
                // thumbOffset.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = TitledProgressBarBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                stepWidth = binding.progress.width / 100F
                thumbOffset = binding.progress.x - binding.progressImg.width / 2
                binding.progressImg.x = thumbOffset
                if (binding.progress.progress > 0) setThumbPosition(binding.progress.progress)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun setThumbPosition(value: Int) {
        // Example: a 300 px bar gives stepWidth 3, so value 40 puts the thumb 120 px to the right
        // of thumbOffset.
        binding.progressImg.x = thumbOffset + stepWidth * value
    }

    /**
     * Set progress value. Only int values in range 0 to 100 are available
     * */
    fun setProgressValue(value: Int) {
        binding.progress.progress = value
        binding.progressTxtValue.text = value.toString()
        if (stepWidth != 0F) setThumbPosition(value)
    }

    fun setTitle(title: String) {
        binding.progressTxtTitle.text = title
    }
}
