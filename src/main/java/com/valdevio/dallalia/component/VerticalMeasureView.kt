/*
 * A vertical slider that maps a float range onto an integer progress from 0 to maxProgress (1000)
 * along a track, with 0 at the bottom. Users drag the thumb image, or lift a touch on the track to
 * place it. The fill view's top follows the thumb, and the listener receives the new value. Values
 * that depend on the track height are measured in a one-shot global layout listener; until then
 * setValue only stores its argument in pendingValue, and the listener replays it.
 */
package com.valdevio.dallalia.component

import a7.VerticalMeasureViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import qa.JogValueListener
import u2.R

class VerticalMeasureView: FrameLayout {
    private val binding: VerticalMeasureViewBinding

    private var dragging = false
    private var maxProgress = 0
    /**
     * Range ends from XML. If both are 0, valStep stays 0 and every setValue call only updates
     * pendingValue.
     */
    private var maxValue  = 0F
    private var minValue  = 0F

    constructor(context: Context) : super(context) {
        binding = VerticalMeasureViewBinding.inflate(LayoutInflater.from(context), this, false)
        maxProgress = 1000
        addView(binding.root)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackHeight = binding.progressTrack.height.toFloat()
                thumbOffset = (binding.progressImg.height / 2).toFloat()
                // itemHeight is pixels per progress step, valStep is value per step, and yRatio is
                // steps per pixel. For a 500 px track and range 0 to 100 these are 0.5, 0.1 and 2.
                itemHeight = trackHeight / maxProgress
                valStep = (maxValue - minValue) / maxProgress
                yRatio = maxProgress / trackHeight
                // A pending value of exactly 0 is indistinguishable from none and is not replayed.
                if (pendingValue != 0F) setValue(pendingValue)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.progressImg.setOnTouchListener(::onThumbTouch)
        binding.progressTrack.setOnTouchListener(::onTrackTouch)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = VerticalMeasureViewBinding.inflate(LayoutInflater.from(context), this, false)
        maxProgress = 1000
        addView(binding.root)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackHeight = binding.progressTrack.height.toFloat()
                thumbOffset = (binding.progressImg.height / 2).toFloat()
                itemHeight = trackHeight / maxProgress
                valStep = (maxValue - minValue) / maxProgress
                yRatio = maxProgress / trackHeight
                if (pendingValue != 0F) setValue(pendingValue)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.progressImg.setOnTouchListener(::onThumbTouch)
        binding.progressTrack.setOnTouchListener(::onTrackTouch)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.VerticalMeasureView)
        minValue = typedArray.getFloat(2, 0F)
        maxValue = typedArray.getFloat(1, 0F)
        typedArray.getFloat(0, 0F)
        typedArray.recycle()
    }

    /**
     * Property initializers run before either constructor body, so these defaults do not overwrite
     * the constructor assignments.
     */
    private var trackHeight = 0F
    private var itemHeight = 0F
    private var valStep = 0F
    private var yRatio = 0F
    var progress = 0
    private var thumbOffset = 0F
    private var pendingValue = 0F
    private var touchStartY = 0F
    private var changeListener: JogValueListener? = null

    /**
     * Set value. The value will be converted to progress.
     * */
    fun setValue(value: Float) {
        if (valStep != 0F) {
            // Example with range 0 to 100 on a 500 px track: value 25 gives progress 250, thumb y
            // (1000 − 250) / 2 = 375 px and fill height 250 × 0.5 = 125 px.
            progress = ((value - minValue) / valStep).toInt()
            binding.progressImg.y = (maxProgress - progress) / yRatio
            binding.progress.layoutParams = binding.progress.layoutParams.apply {
                this.height = (progress * itemHeight).toInt()
            }
        } else {
            pendingValue = value
        }
    }

    fun getValue(): Float {
        // Inverse of setValue up to truncation: progress 250 with valStep 0.1 gives 25.
        return minValue + valStep * progress
    }

    /**
     * Value listener receives the current value whenever it is changed by touch.
     * */
    fun setListener(listener: JogValueListener) {
        changeListener = listener
    }

    private fun onThumbTouch(v: View, ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                // ev.y is measured inside the thumb, so the press point is kept and each move adds
                // its difference to the thumb's y.
                touchStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                v.y = v.y + (ev.y - touchStartY)
                // Clamped to the range 0 to trackHeight, so the thumb's top can reach the bottom
                // edge of the track.
                if (v.y < 0F) v.y = 0F
                if (v.y > trackHeight) v.y = trackHeight
                // setTop moves the fill's top edge directly without a layout pass; onLayout skips
                // resizing while dragging so it does not undo this.
                binding.progress.setTop((v.y + thumbOffset).toInt())
                // Example: with yRatio 2 and thumb y 100, progress becomes 1000 − 200 = 800.
                progress = maxProgress - (v.y * yRatio).toInt()
                changeListener?.onValueChanged(getValue())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
        }
        return true
    }

    private fun onTrackTouch(v: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            // Only the lift of a touch counts. The touch point becomes the thumb's center, so half
            // the thumb height is subtracted.
            binding.progressImg.y = ev.y - thumbOffset
            if (binding.progressImg.y < 0F) binding.progressImg.y = 0F
            if (binding.progressImg.y > trackHeight) binding.progressImg.y = trackHeight
            binding.progress.setTop((binding.progressImg.y + thumbOffset).toInt())
            progress = maxProgress - (binding.progressImg.y * yRatio).toInt()
            changeListener?.onValueChanged(getValue())
        }
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skipped during a drag and when the bounds did not change, so the fill is resized from
        // progress only on a real layout change.
        if (!dragging && changed) {
            binding.progress.layoutParams = binding.progress.layoutParams.apply {
                height = (progress * itemHeight).toInt()
            }
        }
    }
}
