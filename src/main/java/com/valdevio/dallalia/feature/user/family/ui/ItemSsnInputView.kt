/*
 * Builds a compound view for entering or viewing an identity number, with a title, a front part, a
 * back part and an optional register-later checkbox. XML attributes choose at inflation which of
 * the edit and text fields appear and whether the checkbox appears. Ticking the checkbox disables
 * and clears the back field, then reports the new state to onAfterRegisterListener. Tapping the
 * back field forwards to onViewBackSSNClickListener, and showValidation swaps its text.
 */
package com.valdevio.dallalia.feature.user.family.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.DebouncedClickListener
import androidx.core.content.res.getIntOrThrow
import com.valdevio.dallalia.R.styleable as AttrIds
import com.valdevio.dallalia.R.string as StringIds
import databinding.ItemSsnInputBinding

class ItemSsnInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as parent attaches the layout directly under this ConstraintLayout.
     */
    private val binding: ItemSsnInputBinding = ItemSsnInputBinding.inflate(LayoutInflater.from(context), this)

    var title: String = context.getString(StringIds.ssnInputTitle)
        set(value) {
            field = value
            binding.tvTitle.text = value
        }

    /**
     * A non-empty value disables the front text, while an empty string leaves it enabled.
     */
    var birthDate: String = ""
        set(value) {
            field = value
            binding.tvFrontNumber.text = value
            binding.tvFrontNumber.isEnabled = value.isEmpty()
        }

    /**
     * Setting the checkbox can fire its checked-change listener, which also runs updateBackButton
     * and onAfterRegisterListener.
     */
    var afterRegistration: Boolean = false
        set(value) {
            field = value
            binding.cbRegister.isChecked = value
        }

    var onViewBackSSNClickListener: OnViewBackSSNClickListener? = null
    var onAfterRegisterListener: OnAfterRegisterListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.ItemSsnInputView)
        // getIntOrThrow throws when the attribute is missing, so every use in XML must set both
        // displayMode and requirement.
        val displayModeAttr = typedArray.getIntOrThrow(AttrIds.ItemSsnInputView_displayMode)
        val requirementAttr = typedArray.getIntOrThrow(AttrIds.ItemSsnInputView_requirement)

        // EDIT (0) shows only the edit field, VIEW (1) shows only the text field, and any other
        // value shows both.
        binding.etFrontNumber.visibility = if (displayModeAttr != DisplayMode.VIEW.value) VISIBLE else GONE
        binding.tvFrontNumber.visibility = if (displayModeAttr != DisplayMode.EDIT.value) VISIBLE else GONE
        // The checkbox appears only for OPTIONAL (1), so with REQUIRE the back field can never be
        // disabled by it.
        binding.cbRegister.visibility = if (requirementAttr == Requirement.OPTIONAL.value) VISIBLE else GONE

        // Recycled only after both attributes are read, since the typed array must not be used
        // afterwards.
        typedArray.recycle()

        binding.cbRegister.setOnCheckedChangeListener { _, isChecked ->
            updateBackButton(isChecked)
            onAfterRegisterListener?.onAfterRegister(isChecked)
        }
        binding.tvBackNumber.setOnClickListener(
            DebouncedClickListener(500) {
                onViewBackSSNClickListener?.onClick()
            }
        )
    }

    /** The form the screens call with a plain lambda. */
    fun setOnViewBackSSNClickListener(onClick: () -> Unit) {
        onViewBackSSNClickListener = object : OnViewBackSSNClickListener {
            override fun onClick() = onClick()
        }
    }

    /**
     * When true, the back field shows the validated string; when false, its text is cleared.
     */
    fun showValidation(isValidate: Boolean) {
        if (isValidate) {
            binding.tvBackNumber.text = context.getString(StringIds.ssnBackNumberValidated)
        } else {
            binding
                .tvBackNumber
                .setText(null)
        }
    }

    /**
     * For example, passing true disables and deselects the back field and wipes its text, while
     * passing false re-enables it but keeps it empty.
     */
    fun updateBackButton(isChecked: Boolean) {
        binding.tvBackNumber.isEnabled = !isChecked
        binding.tvBackNumber.isSelected = !isChecked
        if (isChecked) {
            binding.tvBackNumber.text = null
        }
    }

    enum class DisplayMode(val value: Int) {
        EDIT(0x0000),
        VIEW(0x0001),
    }

    enum class Requirement(val value: Int) {
        REQUIRE(0x0000),
        OPTIONAL(0x0001),
    }

    interface OnViewBackSSNClickListener {
        fun onClick()
    }

    interface OnAfterRegisterListener {
        fun onAfterRegister(isRegistered: Boolean)
    }
}
