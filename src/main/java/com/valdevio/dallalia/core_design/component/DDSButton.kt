/*
 * Styles an AppCompatButton from one emphasis level: the letter group (A, B or C) picks the
 * background drawable and the size group (Small, Medium or Large) picks text size and default
 * padding. init reads the level first because applyPadding, applyBackground and applyTextSize all
 * switch on it. The selected state is applied last, which sets the text color through the
 * setSelected override.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton

import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import v4.EmphasisLevel

class DDSButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleInt: Int = 0,
): AppCompatButton(context, attributeSet, defStyleInt) {

    private val emphasisLevel: EmphasisLevel


    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.DDSButton)
        val ta2 = context.obtainStyledAttributes(attributeSet, R.styleable.BaseDDSView)
        // The attribute value is used as an index into EmphasisLevel.values(), so the XML values
        // must follow the declaration order.
        // When the attribute is absent, the first declared level is used.
        val emphasisLevelValue = ta.getInteger(R.styleable.DDSButton_emphasisLevel, 0)
        // A value outside the declared range makes this indexing throw
        // ArrayIndexOutOfBoundsException while the view is constructed.
        emphasisLevel = EmphasisLevel.values()[emphasisLevelValue]

        gravity = Gravity.CENTER
        // getDimensionPixelSize returns the -1 default when an attribute is absent, which
        // applyPadding treats as a request for the size default.
        applyPadding(
            customVerticalPadding = ta.getDimensionPixelSize(R.styleable.DDSButton_verticalPadding, -1),
            customHorizontalPadding = ta.getDimensionPixelSize(R.styleable.DDSButton_horizontalPadding, -1)
        )
        applyBackground()
        applyTextSize()
        // Read from the BaseDDSView styleable with a default of true, so a button without the
        // attribute starts with the selected text color.
        isSelected = ta2.getBoolean(R.styleable.BaseDDSView_isSelected, true)

        // Both TypedArrays are recycled only after all their values have been read, since a
        // recycled array must not be read again.
        ta2.recycle()
        ta.recycle()
    }

    private fun applyBackground() {
        background = when (emphasisLevel) {
            // Size plays no part here: for example SmallEmphasisLevelB and LargeEmphasisLevelB get
            // the same background drawable.
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelA -> {
                ContextCompat.getDrawable(context, R.drawable.bg_emphasis_level_a)
            }
            EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelB -> {
                ContextCompat.getDrawable(context, R.drawable.bg_emphasis_level_b)
            }

            EmphasisLevel.SmallEmphasisLevelC, EmphasisLevel.MediumEmphasisLevelC, EmphasisLevel.LargeEmphasisLevelC -> {
                ContextCompat.getDrawable(context, R.drawable.bg_emphasis_level_c)
            }
        }
    }

    private fun applyTextSize() {
        when(emphasisLevel) {
            // Small levels get 14sp text and every Medium and Large level 16sp; sp units follow
            // the user's font scale.
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.SmallEmphasisLevelC -> {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelC,
            EmphasisLevel.LargeEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelC-> {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    // 커스텀 패딩 적용 함수
    fun applyPadding(customVerticalPadding: Int, customHorizontalPadding: Int) {

        // custom padding이 없다면(-1) 크기별 기본 값 사용
        val (verticalPadding, horizontalPadding) = when (emphasisLevel) {
            // Each argument is resolved on its own: a Medium button given horizontal 20px and
            // vertical -1 gets 20px left and right and medium_vertical_padding top and bottom.
            // Passing -1 for both restores the size defaults.
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.SmallEmphasisLevelC -> {
                Pair(
                    if(customVerticalPadding == -1) resources.getDimensionPixelSize(R.dimen.small_vertical_padding)
                    else customVerticalPadding,
                    if(customHorizontalPadding == -1) resources.getDimensionPixelSize(R.dimen.small_horizontal_padding)
                    else customHorizontalPadding
                )
            }
            EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelC -> {
                Pair(
                    if (customVerticalPadding == -1) resources.getDimensionPixelSize(R.dimen.medium_vertical_padding)
                    else customVerticalPadding,
                    if (customHorizontalPadding == -1) resources.getDimensionPixelSize(R.dimen.medium_horizontal_padding)
                    else customHorizontalPadding
                )
            }
            EmphasisLevel.LargeEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelC -> {
                Pair(
                    if (customVerticalPadding == -1) resources.getDimensionPixelSize(R.dimen.large_vertical_padding)
                    else customVerticalPadding,
                    if (customHorizontalPadding == -1) resources.getDimensionPixelSize(R.dimen.large_horizontal_padding)
                    else customHorizontalPadding
                )
            }
        }

        // 패딩 적용 (Left, Right는 horizontal, Top, Bottom은 vertical)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    /**
     * The platform selected state is set first, then the text color resource is chosen for the new
     * state; this runs for the assignment in init and for every later change.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val textColorRes = if(selected) R.color.button_text_selected else R.color.button_text_unselected
        setTextColor(
            ContextCompat.getColor(context, textColorRes)
        )
    }
}
