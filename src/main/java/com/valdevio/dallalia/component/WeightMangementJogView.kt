/*
 * Horizontal drag control that maps the thumb's x position on a track to an integer progress from
 * 0 to 1000, and maps progress to a float value between a configured min and max. The first global
 * layout measures the track and thumb, derives the pixel, step and value ratios, applies any value
 * set too early, and then unregisters itself. Dragging the thumb, or lifting a finger on the
 * track, moves the thumb, resizes the fill view, rescales the body image by progress and reports
 * the new value to the listener. After layout, setValue converts through whatever range setMinMax
 * last set, so the range must be set first.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import com.valdevio.dallalia.R
import com.bumptech.glide.RequestBuilder
import databinding.WeightManagementJogBinding
import com.bumptech.glide.Glide
import qa.JogValueListener

class WeightMangementJogView : FrameLayout {
    private val binding: WeightManagementJogBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    init {
        binding = WeightManagementJogBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        // Widths are zero until the first layout pass, so the ratios are computed here. For
        // example, a 500 px track gives pixelsPerStep 0.5 and stepsPerPixel 2.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 레이아웃 마지막 위치 측정
                maxX = binding.track.width.toFloat()
                thumbHalfWidth = (binding.thumb.width/2).toFloat()
                pixelsPerStep = maxX/maxProgress
                valuePerStep = (maxValue-minValue)/maxProgress //유저가 설정한 범위에 따른 value 계산
                stepsPerPixel = maxProgress/maxX
                // Applies a value that setValue stored while the ratios were still zero.
                if (pendingValue!=0f){
                    setValue(pendingValue)
                }
                // Removed after the first call so that later layouts don't recompute the ratios or
                // apply the pending value again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })



        // event.x is relative to the thumb, and moving the thumb keeps the finger near
        // touchStartX. As a result, dx is the finger's movement since the previous event.
        binding.thumb.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    touchStartX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - touchStartX
                    v.x = v.x + dx
                    if (v.x < 0){
                        v.x = 0f
                    }
                    // The clamp uses maxX, the track width, so the thumb's left edge can travel
                    // all the way to the track's right end.
                    if (v.x > maxX){
                        v.x = maxX
                    }
                    // setRight changes the fill's bounds directly without requesting layout,
                    // keeping the end of the fill at the thumb centre.
                    binding.progressFill.setRight((v.x+thumbHalfWidth).toInt())
                    // For example, x 250 on a 500 px track gives progress 500, which is value 50
                    // for a range of 0 to 100.
                    progress = (stepsPerPixel*v.x).toInt()
                    animateThumbScale()
                    listener?.onValueChanged(value)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                }
            }
            true
        }

        // Only ACTION_UP on the track moves the thumb, centring it on the touch point. Returning
        // true consumes the whole gesture.
        binding.track.setOnTouchListener { view, event ->
            when(event.action){
                MotionEvent.ACTION_UP -> {
                    binding.thumb.x = event.x-thumbHalfWidth
                    if (binding.thumb.x<0){
                        binding.thumb.x = 0f
                    }
                    if (binding.thumb.x > maxX){
                        binding.thumb.x = maxX
                    }
                    binding.progressFill.setRight((binding.thumb.x+thumbHalfWidth).toInt())
                    progress = (stepsPerPixel*binding.thumb.x).toInt()
                    animateThumbScale()
                    listener?.onValueChanged(value)
                }
            }
            true
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skipped while dragging so that a relayout doesn't override the fill set by setRight.
        // Otherwise the fill width is rebuilt from progress.
        if (!dragging && changed){
            val param = binding.progressFill.layoutParams
            param.width = (progress*pixelsPerStep).toInt()
            binding.progressFill.layoutParams = param
        }
    }

    fun animateThumbScale() {
        // Scale grows linearly from baseScale 0.8 at progress 0 to 1.2 at progress 1000. For
        // example, progress 500 gives 1.0.
        val newScale = baseScale + (scalePerStep * progress)
        // Only the X axis scales, pivoting on the body centre. Each animation starts from
        // currentScale, so successive steps chain on from one another.
        val scaleAnimation = ScaleAnimation(
            currentScale, newScale,
            1f, 1f,
            binding.body.width / 2f,
            binding.body.height / 2f
        ).apply {
            duration = 10
            // Keeps the final scale applied after the 10 ms animation ends.
            fillAfter = true
        }
        binding.body.startAnimation(scaleAnimation)
        currentScale = newScale
    }

    /**
     * Makes the image view visible and loads the URL into it with a circular crop.
     */
    fun setChildProfileImage(url: String){
        binding.profileImage.visibility = View.VISIBLE
        (Glide.with(context).load(url)
            .circleCrop() as RequestBuilder<*>)
            .into(binding.profileImage)
    }

    fun setGender(gender: String){
        // Only "F" swaps the body and face images. Any other value leaves the drawables unchanged.
        if (gender == "F"){
            binding.body.setImageResource(R.drawable.growth_child_body_f)
            binding.face.setImageResource(R.drawable.growth_child_face_f)
        }
    }

    fun setListener(listener: JogValueListener){
        this.listener = listener
    }

    fun setMinMax(min: Float, max: Float){
        minValue = min
        maxValue = max
        // Also recomputed here, so value reflects the new range even when setMinMax is called
        // after layout.
        valuePerStep = (max-min)/maxProgress
        binding.maxText.text = max.toString()
        binding.minText.text = minValue.toString()
    }

    fun setValue(input: Float){
        // Before the first layout the ratios are zero, so the input is kept for the layout
        // listener to apply.
        if (valuePerStep==0f || stepsPerPixel==0f){
            pendingValue = input
            return
        }
        // Truncates toward zero and then clamps to 0..maxProgress. For example, a range of 0 to
        // 100 gives valuePerStep 0.1, so an input of 42.37 becomes progress 423.
        var newProgress = ((input-minValue)/valuePerStep).toInt()
        if (newProgress>maxProgress){
            newProgress = maxProgress
        } else if (newProgress < 0){
            newProgress = 0
        }
        progress = newProgress
        // Unlike the touch paths, this does not notify the listener.
        binding.thumb.x = (progress/stepsPerPixel).toFloat()
        val param = binding.progressFill.layoutParams
        param.width = (progress*pixelsPerStep).toInt()
        binding.progressFill.layoutParams = param
        animateThumbScale()
    }

    private var maxProgress = 1000
    var progress = 0
        private set
    private var dragging = false

    private var maxX = 0f
    private var thumbHalfWidth = 0f
    private var pixelsPerStep = 0f
    private var valuePerStep = 0f
    private var stepsPerPixel = 0f
    private var touchStartX = 0f
    private var maxValue = 0f
    private var minValue = 0f

    private var pendingValue = 0f

    private var listener: JogValueListener? = null

    private var baseScale = 0.8f
    /**
     * Derived from the initial maxProgress, so the full range adds 0.4 to the scale.
     */
    private var scalePerStep = 0.4f / maxProgress
    private var currentScale = 1f

    /**
     * Recomputed on every read from progress, so it changes in steps of valuePerStep.
     */
    val value: Float get() = minValue + (progress * valuePerStep)
}
