/*
 * Provides a single-line text input with an optional trailing unit label and a clear button, and
 * it sets a length limit only when the layout declares one. The constructor applies layout
 * attributes through properties, then wires up the clear button and the focus listener. Text edits
 * update the clear button only while the view is attached, because that is the only time it is
 * registered as the edit text's watcher.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import kotlin.properties.Delegates
import p4.Styleable
import t4.TextBuffer

class DDSSingleLineInputField : DDSInputField {
    override val binding = TextBuffer.inflate(LayoutInflater.from(context), this, true)
    override val editText by lazy {binding.etInputField }
    override val errorField by lazy {binding.tvAlert }

    /**
     * Each assignment builds a new filter array with a LengthFilter for newValue appended, then
     * stores that array back.
     */
    var maxLength: Int by Delegates.observable(0) { _, _, newValue ->
        filters = filters.plus(arrayOf(InputFilter.LengthFilter(newValue)))
    }

    var inputType: Int
        get() {
            return editText.inputType
        }
        set(value) {
            editText.inputType = value
        }

    var trailingUnit: CharSequence
        get() = binding.tvUnit.text
        set(value) {
            // An empty unit hides the label completely, so it takes no space beside the input.
            binding.tvUnit.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvUnit.text = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        with(context.obtainStyledAttributes(attrs, Styleable.inputField)) {
            text = getString(Styleable.inputFieldText) ?: ""
            hint = getString(Styleable.inputFieldHint) ?: ""
            inputFieldEnabled = getBoolean(Styleable.inputFieldEnabled, true)
            errorFieldMessage = getString(Styleable.inputFieldErrorMessage) ?: ""
            errorFieldVisible = getBoolean(Styleable.inputFieldErrorVisible, false)
            // Defaults to 1, which is InputType.TYPE_CLASS_TEXT, when the layout sets no input
            // type.
            inputType = getInt(Styleable.inputFieldInputType, 1)
            trailingUnit = getString(Styleable.inputFieldTrailingUnit) ?: ""
            // The limit is applied only when the attribute is present, so a field without it never
            // triggers the maxLength observer.
            hasValue(Styleable.inputFieldMaxLength).let {
                if (it) {
                    maxLength = getInt(Styleable.inputFieldMaxLength, 0)
                }
            }
            initErrorIcon()
            setupListeners()
            recycle()
        }
    }

    private fun initErrorIcon() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icAlert)
        val fontSize = resources.getDimensionPixelSize(R.dimen.errorIconSize)
        drawable?.setBounds(0, 0, fontSize, fontSize)
        binding.tvAlert.setCompoundDrawables(drawable, null, null, null)
        binding.tvAlert.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.errorIconPadding)
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        binding.ivClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        editText.addTextChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        editText.removeTextChangedListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Together these keep the clear icon visible only while the field has focus and holds text.
     * Clicking the icon empties the text.
     */
    fun setupListeners() {
        binding.ivClear.setOnClickListener {
            text = ""
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            binding.ivClear.visibility = if (hasFocus && text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
