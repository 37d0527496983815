/*
 * Draws a vertical height picker. Dragging or tapping a thumb on a track sets an integer progress
 * from 0 to 1000, with the top of the track at maximum, and progress maps linearly to a value
 * between minValue and maxValue. Track sizes are only known after the first global layout, which
 * derives the px-per-step and steps-per-px ratios and applies any value set earlier. Each progress
 * change moves the thumb and gauge and scales the child figure with a short animation. Only touch
 * input reports the value to the listener.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import com.valdevio.dallalia.R
import databinding.HeightJogBinding2
import com.bumptech.glide.Glide
import qa.JogValueListener
import options.ImageOptions

class HeightMangementJogView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * View Binding
     */
    private val binding = HeightJogBinding2.inflate(LayoutInflater.from(context), this, false)

    /**
     * Number of progress steps along the track
     */
    private var maxProgress = 1000

    /**
     * Whether the thumb is currently moved by a user
     */
    private var dragging = false
    /**
     * The track's full height in px
     */
    private var trackHeight: Float = 0f
    /**
     * How many pixels represent one progress step of the track
     */
    private var pxPerStep: Float = 0f
    /**
     * Value that represents by one step of the track
     */
    private var valueStep: Float = 0f
    /**
     * How many steps counter track takes with respect to one scrolled px
     */
    private var scrollRatio: Float = 0f
    /**
     * The current position in progress steps
     */
    var progress: Int = 0
        private set
    /**
     * Half of the thumb's height in px
     */
    private var thumbOffset: Float = 0f
    /**
     * Minimum height in the current base units
     */
    private var minValue: Float = 0f
    /**
     * Maximum height in the base units
     */
    private var maxValue: Float = 0f

    /**
     * Value set before the sizes are known, applied after the first layout
     */
    private var pendingValue: Float = 0f
    /**
     * Touch y at the start of a drag
     */
    private var touchStartY: Float = 0f

    private var listener: JogValueListener? = null

    /**
     * 1/1000 = 0.001
     * 2.453 - 1 = 1.453
     * 0.001 * 1.453 = 0.001453
     * 매 프로그레스마다 0.001453 씩 성장
     */
    private var baseScale: Float = 1f
    private var scaleStep: Float = 1.453f / 1000
    private var currentScale: Float = 1f

    fun setListener(listener: JogValueListener) {
        this.listener = listener
    }

    /**
     * Set the lower and higher bounds for the counter with respective height units
     */
    fun setMinMax(min: Float, max: Float) {
        minValue = min
        maxValue = max
        // Example: min 50 and max 150 give 100 / 1000 = 0.1 per step.
        valueStep = (max - min) / maxProgress
        binding.maxText.text = max.toString()
        binding.minText.text = min.toString()
    }

    init {
        addView(binding.root)

        binding.thumbView.setUnit("cm")

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackHeight = binding.trackView.height.toFloat()
                thumbOffset = (binding.thumbView.height / 2).toFloat()
                // Example: a 500 px track gives pxPerStep 0.5 and scrollRatio 2 steps per px.
                pxPerStep = trackHeight / maxProgress
                valueStep = (maxValue - minValue) / maxProgress
                scrollRatio = maxProgress / trackHeight

                // A pending value of exactly 0 counts as none and is not applied.
                if (pendingValue != 0f) value = pendingValue

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        binding.thumbView.setOnTouchListener(::onJogTouch)
        binding.trackView.setOnTouchListener(::onTickTouch)
    }

    private fun onJogTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                touchStartY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // event.y is relative to the thumb, so its difference from the press point is the
                // finger's movement, which is added to the thumb's position in the parent.
                view.y = view.y + (event.y - touchStartY)
                if (view.y < 0f) view.y = 0f
                if (view.y > trackHeight) view.y = trackHeight
                binding.gaugeView.setTop((view.y + thumbOffset).toInt())
                // The top of the track is the maximum: with scrollRatio 2, y = 100 gives progress
                // 1000 - 200 = 800.
                progress = maxProgress - (scrollRatio * view.y).toInt()
                applyScaleAnimation()
                listener?.onValueChanged(value)
            }
        }
        // Consuming every event keeps the following MOVE and UP events coming to this listener.
        return true

    }

    private fun onTickTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // 터치로 이동한 용량 측정하여 프로그래스 업데이트
            MotionEvent.ACTION_UP -> {
                // Centres the thumb on the tapped point, then clamps it to the track as a drag
                // does.
                binding.thumbView.y = event.y.let { y -> y - thumbOffset }
                if (binding.thumbView.y < 0f) binding.thumbView.y = 0f
                if (binding.thumbView.y < 0f) binding.thumbView.y = 0f
                if (binding.thumbView.y > trackHeight) binding.thumbView.y = trackHeight
                binding.gaugeView.setTop((binding.thumbView.y + thumbOffset).toInt())
                progress = maxProgress - (scrollRatio * binding.thumbView.y).toInt()
                applyScaleAnimation()
                listener?.onValueChanged(value)
            }
        }
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // When not dragging, a layout that changed bounds puts the thumb and gauge back where
        // progress says; before the first global layout scrollRatio is 0 and this is skipped.
        if (!dragging and changed and (scrollRatio != 0f)) {
            binding.thumbView.y = (maxProgress - progress) / scrollRatio
            binding.gaugeView.layoutParams = binding.gaugeView.layoutParams.apply {
                height = (progress * pxPerStep).toInt()
            }
        }
    }

    /**
     * 뷰 크기 변경 시 애니메이션 적용
     */
    private fun applyScaleAnimation() {
        // Scale grows linearly with progress: 0 gives 1.0, 500 gives about 1.73 and 1000 gives
        // 2.453; the pivot is bottom centre, so the figure grows upward.
        val resultScale = baseScale + scaleStep * progress
        val animation = ScaleAnimation(
            currentScale, resultScale,
            currentScale, resultScale,
            binding.childLayout.width / 2f,
            binding.childLayout.height.toFloat()
        )
        animation.apply {
            duration = 10
            // fillAfter keeps the end scale after the 10 ms run, and currentScale is saved so the
            // next animation starts from it.
            fillAfter = true
        }
        binding.childLayout.startAnimation(animation)
        currentScale = resultScale
    }

    fun setChildProfileImage(url: String) {
        binding.profileImage.visibility = View.VISIBLE
        Glide.with(context)
            .load(url)
            .centerCrop()
            .apply(ImageOptions.profileOptions())
            .into(binding.profileImage)
    }

    fun setGender(gender: String) {
        // Only "F" changes the images; any other string keeps what the layout shows.
        when (gender) {
            "F" -> {
                binding.bodyImage.setImageResource(R.drawable.growth_child_body_f)
                binding.faceImage.setImageResource(R.drawable.growth_child_face_f)
            }
        }
    }

    fun setThumbLineColor(color: Int) {
        binding.thumbView.setLineColor(color)
    }

    /**
     * The getter maps progress back to a value, e.g. min 50, step 0.1 and progress 800 give 130.
     * The setter defers to pendingValue until both ratios are set and never calls the listener.
     */
    var value: Float
        get() = minValue + valueStep * progress
        set(value) {
            if (valueStep == 0f || scrollRatio == 0f) {
                pendingValue = value
                return
            }
            // toInt truncates: 130.05 with min 50 and step 0.1 gives about 800.5, which becomes
            // 800 before the clamp to 0..1000.
            progress = value.minus(minValue).div(valueStep).toInt()
            if (progress > maxProgress) progress = maxProgress
            else if (progress < 0) progress = 0
            // This is the inverse of the touch mapping: progress 800 with scrollRatio 2 puts the
            // thumb at y = 100.
            binding.thumbView.y = (maxProgress - progress).div(scrollRatio).let {
                when {
                    it < 0 -> 0f
                    it > trackHeight -> trackHeight
                    else -> it
                }
            }
            // Gauge height follows progress: 800 × 0.5 px gives 400 px.
            binding.gaugeView.layoutParams = binding.gaugeView.layoutParams.apply {
                height = (progress * pxPerStep).toInt()
            }
            applyScaleAnimation()
        }
}
