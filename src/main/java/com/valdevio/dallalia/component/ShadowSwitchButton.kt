/*
 * Shows a two-position switch whose thumb slides between a left and a right half, cross-fading two
 * foreground labels as it moves. A tap on the left or right button starts a slide only when the
 * switch is on the other side and no thumb animation is running. The default animator listener
 * clears that busy flag when the slide ends, then posts a GrowthType event on RxBus and notifies
 * the switch listener. setLeft and setRight jump to a side with no animation and no event. After
 * createSkipTime, every slide also records the switch guide as skipped.
 */
package com.valdevio.dallalia.component

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.GrowthType
import com.valdevio.dallalia.presentation.enumeration.GrowthListType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import databinding.SwitchButtonBinding
import listener.SwitchListener
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import app.click.DensityUtils

class ShadowSwitchButton : LinearLayout {
    private val binding: SwitchButtonBinding
    /**
     * True while the thumb is on the left and changed only by this class. It is set before the
     * slide animation starts, so listener callbacks read the new side.
     */
    var switchIsLeft: Boolean = true
        private set
    var switchClicked: Boolean = false
    /**
     * Distance in pixels the thumb travels to reach the right side. It starts at 60dp and is
     * replaced by half the width passed to applyWidth.
     */
    private var halfWidth: Int = 0
    private var saveGuideOnSwitch: Boolean = false
    private var switchListener: SwitchListener? = null
    var animationListener: ViewPropertyAnimatorListener
    /**
     * The default animator listener sets this at the start of a thumb slide and clears it at the
     * end. The click handlers ignore taps while it is true.
     */
    private var animating: Boolean = false

    private var skipTime: SkipTime? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        halfWidth = DensityUtils.DpDimension.dp(60)
        binding = SwitchButtonBinding.inflate(LayoutInflater.from(context), this, true)
        animationListener = createAnimatorListener()

        // Attributes are read by index: 1 gives the left text, 3 the right text, and 4 the
        // starting side, which defaults to left. The same text goes to both the foreground label
        // and the button under it.
        val styleAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchButton)
        binding.foregroundSwitchLeft.text = styleAttrs.getString(1)
        binding.foregroundSwitchRight.text = styleAttrs.getString(3)
        setLeftBtnText(styleAttrs.getString(1))
        setRightBtnText(styleAttrs.getString(3))
        switchIsLeft = styleAttrs.getBoolean(4, true)

        // The typed array must be recycled after the last read.
        styleAttrs.recycle()

        binding.leftButton.setOnClickListener {
            if (!switchIsLeft && animating.not()) {
                slideToLeft()
                switchClicked = true
            }
        }
        binding.rightButton.setOnClickListener {
            if (switchIsLeft && animating.not()) {
                slideToRight()
                switchClicked = true
            }
        }

        // Starting on the right places the thumb there without animation, using the 60dp default
        // offset.
        if (!switchIsLeft) {
            setRight()
        }
    }

    private fun createAnimatorListener(): ViewPropertyAnimatorListener {
        return object : ViewPropertyAnimatorListener {
            override fun onAnimationCancel(view: View) {
            }

            // Thumb animation finished: publish the selected growth type
            override fun onAnimationEnd(view: View) {
                animating = false
                // Left maps to HEIGHT and right to WEIGHT. Because switchIsLeft was set before the
                // animation began, the event reflects the side just reached.
                val growthEvent = GrowthType(if (switchIsLeft) GrowthListType.HEIGHT else GrowthListType.WEIGHT)
                RxBus.post(growthEvent)
                switchListener?.onSwitched(switchIsLeft)
            }

            // Thumb animation started: ignore clicks until it ends
            override fun onAnimationStart(view: View) {
                animating = true
            }
        }
    }

    private fun setLeftBtnText(text: String?) {
        binding.leftButton.text = text
    }

    private fun setRightBtnText(text: String?) {
        binding.rightButton.text = text
    }

    private fun animateForeground() {
        // Fading toward the left takes 150ms and toward the right 300ms, while the thumb slide
        // takes 200ms.
        if (this.switchIsLeft) {
            this.animateAlpha(this.binding.foregroundSwitchLeft, 0f, 1f, 150L)
            this.animateAlpha(this.binding.foregroundSwitchRight, 1f, 0f, 150L)
        } else {
            this.animateAlpha(this.binding.foregroundSwitchLeft, 1f, 0f, 300L)
            this.animateAlpha(this.binding.foregroundSwitchRight, 0f, 1f, 300L)
        }
    }

    // Slides the thumb horizontally to the given offset
    private fun animateThumbTo(destination: Float) {
        // The listener is read on each call, so one set through setAnimatroListener applies to the
        // next slide. A replacement drops the busy flag, the RxBus event and the switch callback
        // that the default listener provides.
        ViewCompat.animate(this.binding.switchThumb)
            .translationX(destination)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(this.animationListener)
            .setDuration(200L)
            .start()
        this.animateForeground()
    }

    private fun saveSwitchGuide() {
        this.skipTime?.saveTime(SkipTimeType.SWITCH_GUIDE_OPEN, skipForever = true)
    }

    /**
     * Example: a width of 240 gives halfWidth 120, a background 240 wide and a thumb 120 minus 4dp
     * wide, which moves 120px to reach the right.
     */
    fun applyWidth(width: Int, height: Int) {
        this.halfWidth = width / 2
        this.binding.switchBackground.layoutParams = this.binding.switchBackground.layoutParams.apply {
            this.width = width
        }
        this.binding.switchThumb.layoutParams = this.binding.switchThumb.layoutParams.apply {
            this.width = this@ShadowSwitchButton.halfWidth - DensityUtils.DpDimension.dp(4)
        }
    }

    /**
     * Runs a plain ValueAnimator from start to end over duration milliseconds, writing each
     * frame's value to the view's alpha. It works on any TextView passed in.
     */
    fun animateAlpha(yellowText: TextView, start: Float, end: Float, duration: Long) {
        ValueAnimator().apply {
            setFloatValues(start, end)
            addUpdateListener {
                yellowText.alpha = it.animatedValue as Float
            }
            this.duration = duration
            this.start()
        }
    }

    /**
     * Must be called before a slide for that slide to save the guide.
     */
    fun createSkipTime() {
        skipTime = SkipTime()
        saveGuideOnSwitch = true
    }

    fun slideToLeft() {
        switchIsLeft = true
        animateThumbTo(0f)
        if (saveGuideOnSwitch) saveSwitchGuide()
    }

    fun slideToRight() {
        switchIsLeft = false
        animateThumbTo(halfWidth.toFloat())
        if (saveGuideOnSwitch) saveSwitchGuide()
    }

    fun setLeft() {
        switchIsLeft = true
        binding.switchThumb.translationX = 0f;
        binding.foregroundSwitchLeft.alpha = 1f;
        binding.foregroundSwitchRight.alpha = 0f;
    }

    fun setRight() {
        switchIsLeft = false
        binding.switchThumb.translationX = halfWidth.toFloat()
        binding.foregroundSwitchLeft.alpha = 0f;
        binding.foregroundSwitchRight.alpha = 1f;
    }

    fun setAnimatroListener(animationListener: ViewPropertyAnimatorListener) {
        this.animationListener = animationListener
    }

    /**
     * Blocks only the two buttons; setLeft, setRight and the slide methods still work when called
     * directly.
     */
    fun setButtonClickable(isClickable: Boolean) {
        binding.leftButton.isClickable = isClickable
        binding.rightButton.isClickable = isClickable
    }
}
