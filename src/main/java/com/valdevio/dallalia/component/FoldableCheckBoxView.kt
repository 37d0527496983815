/*
 * Provides a row whose title is a checkbox and whose body is a collapsible list of dot-text lines.
 * Styling is read from XML in init. Part of it goes straight onto the title, and the rest is
 * stored in fields that later style each dot line built by setDotDescriptions. A toggle image
 * shows or hides the inner layout, and title check changes are forwarded to the one registered
 * listener.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.click.DensityUtils
import app.di.StyleableIds
import app.ui.binding3.FoldableCheckBoxBinding
import res.R

class FoldableCheckBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view during construction; it must be declared before init,
     * which reads attributes and wires listeners through it.
     */
    private val binding: FoldableCheckBoxBinding = FoldableCheckBoxBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun interface OnCheckedListener {
        fun onChecked(isChecked: Boolean)
    }

    /**
     * These initializers run before init because they are declared above it. readAttributes
     * therefore overwrites these defaults rather than being undone by them.
     */
    private var onCheckedListener: OnCheckedListener? = null
    /**
     * Starts true, so the first toggle click takes the first branch: it shows the inner layout and
     * sets the opened icon. Each later click takes the other branch.
     */
    private var expanded: Boolean = true
    private var dotTextSize = DensityUtils.dpToPx(13)
    private var dotTextColor = ContextCompat.getColor(context, R.color.dotTextDefault)

    init {
        readAttributes(attrs)
        binding.customCheckboxToggle.setOnClickListener {
            //토글 이벤트
            if (expanded) {
                //아코디언 펼치기
                binding.customCheckboxToggle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.foldToggleOpened)
                )
                binding.customCheckboxInnerLayout.visibility = View.VISIBLE
            } else {
                //아코디언 접기
                binding.customCheckboxToggle.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.foldToggleClosed)
                )
                binding.customCheckboxInnerLayout.visibility = View.GONE
            }
            // Flipped after the branch runs, so the flag chooses the action of the next click.
            expanded = !expanded
        }

        // Forwards only to the listener set by setOnAfterRegisterCheckListener; changes made
        // before one is set are never reported.
        binding.customCheckboxTitle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedListener?.onChecked(isChecked)
        }
    }

    /**
     * Public as well as run from init. Calling it again restyles the title at once, but a new dot
     * size or color only affects dot views added afterwards. Missing attributes fall back to 16dp
     * for the title and 13dp for dots.
     */
    fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.CustomCheckboxStyleable)

        //option title
        val titleTextSize = ta.getDimensionPixelSize(
            StyleableIds.CustomCheckboxStyleable_titleTextSize, DensityUtils.dpToPx(16)
        )
        // Passed as raw pixels because getDimensionPixelSize already converted the value.
        binding.customCheckboxTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())

        //inner dot text
        dotTextSize = ta.getDimensionPixelSize(
            StyleableIds.CustomCheckboxStyleable_dotTextSize, DensityUtils.dpToPx(13)
        )

        val titleTextColor = ta.getColor(
            StyleableIds.CustomCheckboxStyleable_titleTextColor,
            ContextCompat.getColor(context, R.color.titleTextDefault)
        )
        binding.customCheckboxTitle.setTextColor(titleTextColor)

        dotTextColor =
            ta.getColor(
                StyleableIds.CustomCheckboxStyleable_dotTextColor,
                ContextCompat.getColor(context, R.color.dotTextDefault)
            )

        ta.recycle()
    }

    fun isChecked(): Boolean {
        return binding.customCheckboxTitle.isChecked
    }

    /**
     * Appends one DotTextView per string to the inner layout without removing earlier ones; an
     * empty list adds nothing. A single item gets only a 16dp bottom margin. With three items, the
     * first gets none, the second an 8dp top margin, and the third an 8dp top and 16dp bottom
     * margin.
     */
    fun setDotDescriptions(dotDescriptions: List<String>) {
        dotDescriptions.forEachIndexed { index, dotDescription ->
            val newDotTextView = DotTextView(context).apply {
                setTextSize(dotTextSize)
                setTextColor(dotTextColor)
                setDotContent(dotDescription)
            }

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            if (dotDescriptions.size == 1) {
                lp.setMargins(0, 0, 0, DensityUtils.dpToPx(16))
            } else if (index != 0) {
                if (index == dotDescriptions.lastIndex) {
                    lp.setMargins(0, DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(16))
                } else {
                    lp.setMargins(0, DensityUtils.dpToPx(8), 0, 0)
                }
            }


            newDotTextView.layoutParams = lp
            binding.customCheckboxInnerLayout.addView(newDotTextView)
        }
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun setOnAfterRegisterCheckListener(listener: OnCheckedListener) {
        this.onCheckedListener = listener
    }

    fun setTitle(title: String) {
        binding.customCheckboxTitle.text = title
    }
}
