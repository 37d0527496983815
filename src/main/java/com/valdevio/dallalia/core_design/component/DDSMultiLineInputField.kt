/*
 * Renders a multi-line text input with a live character counter of the form count/limit beside it.
 * The constructor sets content through properties and assigns the limit last. After that, the
 * counter is refreshed by the maxLength observer. While the view is attached to a window,
 * afterTextChanged also refreshes it, because the view registers itself as the edit text's watcher
 * only during attachment.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import com.valdevio.dallalia.R
import kotlin.properties.Delegates
import p4.Styleable
import t4.MultiLineInputFieldBinding

class DDSMultiLineInputField : DDSInputField {
    /**
     * Inflated and attached in the property initializer, which runs before the constructor body,
     * so the child views exist by the time the attributes are applied.
     */
    override val binding = MultiLineInputFieldBinding.inflate(LayoutInflater.from(context), this, true)
    override val editText by lazy {binding.etInputField }
    override val errorField by lazy {binding.tvAlert }

    /**
     * Observable runs after the value is stored, so the counter shows the new limit. Every
     * assignment, including the constructor's, adds another LengthFilter and refreshes the
     * counter.
     */
    var maxLength: Int by Delegates.observable(0) { _, oldValue, newValue ->
        filters = filters.plus(arrayOf(InputFilter.LengthFilter(newValue)))
        setTextLength(text.length)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        with(context.obtainStyledAttributes(attrs, Styleable.inputField)) {
            text = getString(Styleable.inputFieldText) ?: ""
            hint = getString(Styleable.inputFieldHint) ?: ""
            inputFieldEnabled = getBoolean(Styleable.inputFieldEnabled, true)
            errorFieldMessage = getString(Styleable.inputFieldErrorMessage) ?: ""
            errorFieldVisible = getBoolean(Styleable.inputFieldErrorVisible, false)
            // Set after text so that the first counter reading uses the initial text length. A
            // layout that declares no max length gets the design system's 100, as in MultiInputField.
            maxLength = getInteger(Styleable.inputFieldMaxLength, 100)

            initErrorIcon()

            recycle()
        }
    }

    /**
     * Reads maxLength at call time, so with the text hello and the default limit the counter reads
     * 5/100.
     */
    private fun setTextLength(length: Int) {
        binding.tvLength.text = String.format("%1d/%2d", length, maxLength)
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with whatever bounds the drawable
     * already has. If the drawable is missing, the alert text shows no icon.
     */
    fun initErrorIcon() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.icAlert)
        val fontSize = resources.getDimensionPixelSize(R.dimen.errorIconSize)
        drawable?.setBounds(0, 0, fontSize, fontSize)
        binding.tvAlert.setCompoundDrawables(drawable, null, null, null)
        binding.tvAlert.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.errorIconPadding)
    }

    override fun afterTextChanged(s: Editable?) {
        val string = (s?.toString() ?: "")
        setTextLength(string.length)
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Edits made while the view is detached do not reach afterTextChanged, and that includes the
     * constructor's initial text.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        editText.addTextChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        editText.removeTextChangedListener(this)
        super.onDetachedFromWindow()
    }
}
