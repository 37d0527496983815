/*
 * Provides an input field with a title and an underline that is enabled only while the edit text
 * has focus. The constructor reads the title from the underLineInputField attribute set and
 * everything else from the shared inputField set, and it recycles both at the end.
 */
package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater

import p4.Styleable
import t4.SnackBarHandler

class DDSUnderLineInputField : DDSInputField {
    override val binding = SnackBarHandler.inflate(LayoutInflater.from(context), this, true)
    override val editText by lazy {binding.etInputField }
    override val errorField by lazy {binding.tvAlert }

    var title: String = ""
        get() = binding.tvTitle.text.toString()
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    var inputType: Int
        get() = editText.inputType
        set(value) {
            editText.inputType = value
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // A second typed array used only for the title. It is recycled together with the shared
        // array inside the block below.
        val inputArr = context.obtainStyledAttributes(attrs, Styleable.underLineInputField)
        with(context.obtainStyledAttributes(attrs, Styleable.inputField)) {
            title = inputArr.getString(Styleable.underLineInputFieldTitle) ?: ""
            text = getString(Styleable.inputFieldText) ?: ""
            hint = getString(Styleable.inputFieldHint) ?: ""
            errorFieldMessage = getString(Styleable.inputFieldErrorMessage) ?: ""
            errorFieldVisible = getBoolean(Styleable.inputFieldErrorVisible, false)
            inputType = getInt(Styleable.inputFieldInputType, 1)
            setupListeners()
            inputArr.recycle()
            recycle()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    fun setupListeners() {
        // Starts disabled because the focus listener fires only on later focus changes. Without
        // this line, the underline would keep its layout state until the first change.
        binding.viewUnderline.isEnabled = false
        editText.setOnFocusChangeListener { v, hasFocus ->
            binding.viewUnderline.isEnabled = hasFocus
        }
    }
}
