/*
 * Shows a select row that displays either the chosen text or, when nothing is chosen, the hint,
 * with an optional arrow icon chosen from layout attributes.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import p4.Styleable
import t4.FamilyAddContract

class DDSSelectField : ConstraintLayout {
    val binding = FamilyAddContract.inflate(LayoutInflater.from(context), this, true)

    var text = ""
        get() = binding.tvSelectField.text.toString()
        set(value) {
            field = value

            binding.tvSelectField.text = value
            binding.tvSelectField.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            // The getter reads back from tvSelectField, which the line above has already updated,
            // so this check agrees with value: a non-empty value hides the hint and an empty one
            // shows it.
            binding.tvHint.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        }
    var hint = ""
        get() = binding.tvHint.text.toString()
        set(value) {
            field = value

            binding.tvHint.text = value
        }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        with(context.obtainStyledAttributes(attrs, Styleable.selectField)) {
            text = getString(Styleable.selectFieldText) ?: ""
            hint = getString(Styleable.selectFieldHint) ?: ""
            // When the arrow attribute is missing, the default -1 makes getOrNull return null, so
            // no drawable is set and the layout's own image stays. The value 0 selects Down and 1
            // selects Right.
            ArrowType.values().getOrNull(getInteger(Styleable.selectFieldArrowType, -1))?.let { setArrowType(it) }
            recycle()
        }
    }

    private fun setArrowType(type: ArrowType) {
        val drawable = when(type) {
            ArrowType.Down -> ContextCompat.getDrawable(context, R.drawable.icArrowDown)
            ArrowType.Right -> ContextCompat.getDrawable(context, R.drawable.icArrowRight)
        }
        binding.ivArrow.setImageDrawable(drawable)
    }

    enum class ArrowType {
        Down,
        Right
    }
}
