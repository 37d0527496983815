/*
 * Material app bar whose title shrinks and turns regular weight as the bar collapses, with setters
 * that show, label and wire its buttons and icons. onMeasure records the collapsible distance in
 * maxOffset. The offset listener registered in the constructor turns each scroll offset into a
 * fraction and uses it to interpolate between expandedTextSize and collapsedTextSize.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import app.ui.binding3.CollapsingToolbarBinding

class CustomCollapsingToolbar : AppBarLayout {

    /**
     * Collapsible height in pixels; it starts at 1 so the listener has a non-zero divisor before
     * the first measure.
     */
    private var maxOffset = 1.0f
    private var expandedTextSize = 26.0f
    private var collapsedTextSize = 16.0f
    /**
     * Inflated by the property initializer, which runs before the constructor body that uses it.
     */
    private val binding: CollapsingToolbarBinding =
        CollapsingToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null
    ) : super(context, attributeSet) {
        addOnOffsetChangedListener { _, offset: Int ->

            val scale =   if (offset == 0) {
                0.0f // 앱 바 확장 시에는 축소 비율을 0으로 설정하여 큰 텍스트 크기를 유지합니다.
            } else {
                // The offset is 0 when fully expanded and grows negative while collapsing, so its
                // absolute value over maxOffset gives the collapsed fraction. Example: with
                // maxOffset 200 and offset -100 the fraction is 0.5, so the size is 26 - 10 × 0.5
                // = 21 dp and the typeface becomes regular.
                abs(offset).toFloat() / maxOffset
            }
            val textSize = expandedTextSize - (expandedTextSize - collapsedTextSize) * scale

            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            if (scale >= 0.5f) {
                binding.titleText.typeface = Typeface.DEFAULT
            } else {
                binding.titleText.typeface = Typeface.DEFAULT_BOLD
            }
        }

        binding.appBarLayout.setElevation(0f)
        // Removes the outline, so the bar casts no elevation shadow.
        setOutlineProvider(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // How far the bar can scroll: the full height minus the collapsed minimum.
        maxOffset = (measuredHeight - minimumHeight).toFloat()
    }

    /**
     * toolbarLayout.width is 0 until layout has run, so end space is reserved only when this is
     * called after the toolbar is laid out.
     */
    fun setMyPageToolbar() {
        binding.bodyLayout.setPaddingRelative(
            0,
            0,
            binding.toolbarLayout.width,
            0,
        )
    }

    fun setOnClickListenerOptionBtn(onClickListener: OnClickListener) {
        binding.primaryButton.setOnClickListener(onClickListener)
    }

    fun setOnClickListenerOptionButton2(onClickListener: OnClickListener) {
        binding.secondaryButton.setOnClickListener(onClickListener)
    }

    /**
     * Also makes the icon visible when the listener is set; the same holds for the second icon.
     */
    fun setOnClickListenerRight1Btn(onClickListener: OnClickListener) {
        binding.firstIcon.apply {
            isVisible = true
            setOnClickListener(onClickListener)
        }

    }

    fun setOnClickListenerRight2Btn(onClickListener: OnClickListener) {
        binding.secondIcon.apply {
            isVisible = true
            setOnClickListener(onClickListener)
        }
    }

    /**
     * Drops only the start constraint of headerFrame; its other constraints still place it.
     */
    fun setRecordListToolbar() {
        ConstraintSet().apply {
            clone(binding.bodyLayout)
            clear(binding.headerFrame.id, ConstraintSet.START)
            applyTo(binding.bodyLayout)
        }
    }

    fun setTextOptionBtn(text: String) {
        binding.primaryButton.text = text
    }

    fun setToolbarTitle(text: String) {
        binding.titleText.text = text
    }

    fun setVisibilityRightBadgeIcon(isVisible: Boolean) {
        binding.headerImage.isVisible = isVisible
    }

    /**
     * Exactly one option button is visible: the primary one when isLogin is true, the secondary
     * one otherwise.
     */
    fun setVisibleOptionButton(isLogin: Boolean) {
        binding.primaryButton.isVisible = isLogin
        binding.secondaryButton.isVisible = !isLogin
    }
}
