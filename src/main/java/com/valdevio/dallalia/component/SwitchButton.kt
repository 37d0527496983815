/*
 * A two-option toggle: a checker view slides between a left and a right button, and the two
 * buttons' text colors cross-fade between a checked and an unchecked color. Attributes set the
 * labels, colors and starting side in init. Tapping either button calls moveToLeft or moveToRight,
 * which update checked, animate the checker and the colors over 200 ms and notify the listener.
 * resetPosition places the checker on the right at once, which is how an unchecked start is shown.
 */
package com.valdevio.dallalia.component

import a7.SwitchButtonBinding
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valdevio.dallalia.R
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import qa.SwitchStateListener
import va.DensityUtils

class SwitchButton(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private val binding = SwitchButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Setting either label writes it straight into its button, so the reads in init and later
     * assignments work the same way.
     */
    var leftBtnText: String? = null
        set(value) {
            field = value
            binding.leftBtn.text = value
        }
    var rightBtnText: String? = null
        set(value) {
            field = value
            binding.rightBtn.text = value
        }
    // State true = Left, false = Right
    var checked = true
    /**
     * Color ints for selected and unselected button text; they are 0 until init reads them or
     * falls back to the two color resources.
     */
    var checkedColor = 0
    var unCheckedColor = 0

    /**
     * Receives true for left and false for right on every move call, including a tap on the side
     * already selected; resetPosition and setLeft never call it.
     */
    var listener: SwitchStateListener? = null

    init {
        // Attributes are read by index into u2.R.styleable.SwitchButton, so these indices must
        // match the declared attribute order.
        val styledAttrs = context.obtainStyledAttributes(attributeSet, u2.R.styleable.SwitchButton)
        leftBtnText = styledAttrs.getString(1)
        rightBtnText = styledAttrs.getString(3)
        checkedColor = styledAttrs.getColor(5, ContextCompat.getColor(context, R.color.main_black_2c3744))
        unCheckedColor = styledAttrs.getColor(12, ContextCompat.getColor(context, R.color.colorset10_alpha20))
        checked = styledAttrs.getBoolean(4, true)
        styledAttrs.recycle()

        binding.leftBtn.setOnClickListener { onLeftClick(it) }
        binding.rightBtn.setOnClickListener { onRightClick(it) }

        // Runs after both colors are read, because resetPosition paints the button text with them.
        if (checked.not()) resetPosition()
    }

    private fun onLeftClick(v: View) {
        moveToLeft()
    }

    private fun onRightClick(v: View) {
        moveToRight()
    }

    private fun updateTextColor(textView: TextView, valueAnimator: ValueAnimator) {
        textView.setTextColor(valueAnimator.animatedValue as Int)
    }

    /**
     * ArgbEvaluator blends each color channel on its own; plain int interpolation would step
     * through the packed ints and pass through unrelated colors.
     */
    fun animateTextColor(textView: TextView, fromColor: Int, toColor: Int) {
        val valueAnimator = ValueAnimator()
        valueAnimator.setIntValues(fromColor, toColor)
        valueAnimator.setEvaluator(ArgbEvaluator())
        valueAnimator.addUpdateListener { updateTextColor(textView, it) }
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    fun moveToLeft() {
        checked = true
        // Zero translation is the left slot. The listener is called as soon as the animation
        // starts, before it finishes.
        ViewCompat.animate(binding.checker).translationX(0F).setDuration(200).start()
        listener?.onCheckedChanged(true)

        animateTextColor(binding.leftBtn, unCheckedColor, checkedColor)
        animateTextColor(binding.rightBtn, checkedColor, unCheckedColor)
    }

    fun moveToRight() {
        checked = false
        // The right slot is 90 dp in pixels, the same offset resetPosition uses, so the animated
        // and the instant placement match.
        ViewCompat.animate(binding.checker).translationX(DensityUtils.dpToPx(90F).toFloat()).setDuration(200).start()
        listener?.onCheckedChanged(false)

        animateTextColor(binding.leftBtn, checkedColor, unCheckedColor)
        animateTextColor(binding.rightBtn, unCheckedColor, checkedColor)
    }

    fun setLeft(left: Boolean) {
        // Only the flag changes; the checker, the text colors and the listener are left alone.
        checked = left
    }

    fun resetPosition() {
        binding.checker.translationX = DensityUtils.dpToPx(90F).toFloat()
        binding.leftBtn.setTextColor(unCheckedColor)
        binding.rightBtn.setTextColor(checkedColor)
    }
}
