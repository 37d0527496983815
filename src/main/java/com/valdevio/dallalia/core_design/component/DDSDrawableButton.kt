/*
 * Builds a button from a bound layout holding a background view and a text view with compound
 * icons, styled by an emphasis level. init inflates the binding before anything else, because the
 * margin, background, text size, icon, text, selected and enabled steps all write to its views. At
 * least one of the start and end icon attributes is required. The selected and enabled overrides
 * copy each state change onto both child views.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import t4.EditTarget
import v4.EmphasisLevel

class DDSDrawableButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleInt: Int = 0
): ConstraintLayout(context, attributeSet, defStyleInt) {

    private val binding: EditTarget
    private val emphasisLevel: EmphasisLevel

    /**
     * The empty initializer sets the backing field directly, so the setter first touches the text
     * view when init assigns the attribute text.
     */
    var text: String = ""
        set(value) {
            field = value
            binding.textView.text = value
        }

    init {
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout at
        // once.
        binding = EditTarget.inflate( LayoutInflater.from(context), this, true)
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.DDSButton)
        val ta2 = context.obtainStyledAttributes(attributeSet, R.styleable.BaseDDSView)
        val emphasisLevelValue = ta.getInteger(R.styleable.DDSButton_emphasisLevel, 0)
        // Reuses DDSButton's styleable; without the attribute the first declared level is used.
        // The value indexes EmphasisLevel.values(), so the XML values must follow the declaration
        // order.
        emphasisLevel = EmphasisLevel.values()[emphasisLevelValue]
        applyMargins()
        applyBackground()
        applyTextSize()
        // When only one icon attribute is set, the other reads as -1 and setDrawable returns
        // early, leaving that slot empty; with neither set, construction fails with
        // IllegalArgumentException.
        if(ta.hasValue(R.styleable.DDSButton_startIcon) || ta.hasValue(R.styleable.DDSButton_endIcon)) {
            setDrawable(
                IconType.Start(
                    ta.getResourceId(R.styleable.DDSButton_startIcon, -1)
                )
            )
            setDrawable(
                IconType.End(
                    ta.getResourceId(R.styleable.DDSButton_endIcon, -1)
                )
            )
        } else {
            throw IllegalArgumentException("하나 이상의 drawable을 지정해줘야 합니다.")
        }
        // Goes through the text setter, so a missing attribute shows an empty string.
        text = ta.getString(R.styleable.DDSButton_text) ?: ""
        isSelected = ta2.getBoolean(R.styleable.BaseDDSView_isSelected, true)
        // Defaults to true and, like isSelected above, runs through the overrides below that
        // forward the state to the child views.
        isEnabled = ta.getBoolean(R.styleable.DDSButton_isEnabled, true)
        ta2.recycle()
        ta.recycle()

    }

    fun applyBackground() {
        // Only the A, B or C letter decides the drawable, which goes on the background view rather
        // than on this layout.
        binding.backgroundView.background = when (emphasisLevel) {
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


    fun applyMargins() {

        // The pairs hold (horizontal, vertical) in that order to match the destructuring below;
        // the padding dimensions are applied here as margins of the text view.
        val margins = when (emphasisLevel) {
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.SmallEmphasisLevelC -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.small_horizontal_padding),
                    resources.getDimensionPixelSize(R.dimen.small_vertical_padding)
                )
            }
            EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelC -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.medium_horizontal_padding),
                    resources.getDimensionPixelSize(R.dimen.medium_vertical_padding)
                )
            }
            EmphasisLevel.LargeEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelC -> {
                Pair(
                    resources.getDimensionPixelSize(R.dimen.large_horizontal_padding),
                    resources.getDimensionPixelSize(R.dimen.large_vertical_padding)
                )
            }
        }
        // The cast requires the text view's params to be ConstraintLayout.LayoutParams, and
        // assigning the params back applies the new margins.
        val (horizontalMargin, verticalMargin) = margins
        (binding.textView.layoutParams as LayoutParams).let { params ->
            params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
            binding.textView.layoutParams = params
        }
    }

    fun applyTextSize() {
        when(emphasisLevel) {
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.SmallEmphasisLevelC -> {
                binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelC,
            EmphasisLevel.LargeEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelC-> {
                binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    fun setDrawable(type: IconType) {
        // -1 is the sentinel from the icon attribute reads and means no icon for this slot.
        if(type.icon == -1) return
        val drawable = ContextCompat.getDrawable(context, type.icon)
        val resolveDrawable = drawable?.apply {
            // setCompoundDrawablesRelative draws each drawable at its current bounds, so they are
            // set here to an icon_size square; a null drawable is passed on as null.
            val size = resources.getDimensionPixelSize(R.dimen.icon_size)
            setBounds(0, 0, size, size)
        }
        // Each call replaces only its own relative slot and keeps the drawables in the others.
        val current = binding.textView.compoundDrawablesRelative
        // compoundDrawablesRelative is ordered start, top, end, bottom, so Start writes index 0
        // and End index 2.
        when(type) {
            is IconType.Start -> binding.textView.setCompoundDrawablesRelative(resolveDrawable, current[1], current[2], current[3])
            is IconType.End -> binding.textView.setCompoundDrawablesRelative(current[0], current[1], resolveDrawable, current[3])
        }

        // 아이콘에 따른 간격
        binding.textView.compoundDrawablePadding = when(emphasisLevel) {
            // Small levels use small_icon_padding between icon and text and all other levels
            // icon_padding; the value is recomputed on each call.
            EmphasisLevel.SmallEmphasisLevelA, EmphasisLevel.SmallEmphasisLevelB, EmphasisLevel.SmallEmphasisLevelC -> {
                resources.getDimensionPixelSize(R.dimen.small_icon_padding)
            }
            EmphasisLevel.MediumEmphasisLevelA, EmphasisLevel.MediumEmphasisLevelB, EmphasisLevel.MediumEmphasisLevelC,
            EmphasisLevel.LargeEmphasisLevelA, EmphasisLevel.LargeEmphasisLevelB, EmphasisLevel.LargeEmphasisLevelC-> {
                resources.getDimensionPixelSize(R.dimen.icon_padding)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Mirrors the state onto both child views so that their own enabled state follows this
        // layout's.
        binding.backgroundView.isEnabled = enabled
        binding.textView.isEnabled = enabled
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        binding.backgroundView.isSelected = isSelected
        binding.textView.isSelected = isSelected
    }

    /**
     * Tags a drawable resource id with its slot, so setDrawable can use an exhaustive when over
     * Start and End.
     */
    sealed class IconType(open val icon: Int) {
        data class Start(override val icon: Int) : IconType(icon)
        data class End(override val icon: Int) : IconType(icon)
    }
}
