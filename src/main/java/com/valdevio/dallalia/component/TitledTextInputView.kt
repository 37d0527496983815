/*
 * A titled text field whose title, hint, numeric mode and length limit are read from XML
 * attributes in init. Each private property's setter pushes its value into the EditText at once,
 * so the assignments in init are what configure the view. Callers read and write the text through
 * inputText, attach TextWatchers, or turn the field into a click target with setClickListener.
 */
package com.valdevio.dallalia.component

import a7.TitledTextInputViewBinding
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import u2.R

class TitledTextInputView(mContext: Context, attr: AttributeSet?) : FrameLayout(mContext, attr) {
    private val binding = TitledTextInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var hint: String? = null
        set(value) {
            field = value
            binding.itemEditInput.hint = field
        }

    private var maxLength = 0
        set(value) {
            field = value
            // A value of 0 means no limit: no filter is installed and any existing filters stay.
            // Any other value replaces the whole filter array with this one LengthFilter.
            if (field != 0) {
                val filter = InputFilter.LengthFilter(field)
                binding.itemEditInput.filters = arrayOf(filter)
            }
        }

    private var numeric = false
        set(value) {
            field = value
            // Numeric mode uses the phone input class, which brings up a dial-pad keyboard instead
            // of the text keyboard.
            binding.itemEditInput.inputType = if (numeric) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        }

    private var title: String? = null
        set(value) {
            field = value
            binding.itemEditTvTitle.text = field
        }

    init {
        // Attributes are read by index into R.styleable.TitledTextInputView, so these indices
        // must match the declared order.
        val attrArr = mContext.obtainStyledAttributes(attr, R.styleable.TitledTextInputView)
        title = attrArr.getString(3)
        hint = attrArr.getString(0)
        numeric = attrArr.getBoolean(1, false)
        maxLength = attrArr.getInt(2, 0)
        attrArr.recycle()
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        binding.itemEditInput.addTextChangedListener(textWatcher)
    }

    var inputText: String?
        get() = binding.itemEditInput.text.toString()
        set(value) {
            binding.itemEditInput.setText(value)
        }

    fun setClickListener(listener: OnClickListener) {
        binding.itemEditInput.apply {
            // With touch focus off, a tap does not start editing or open the keyboard; it reaches
            // the listener as a plain click.
            isFocusableInTouchMode = false
            isClickable = true
            setOnClickListener(listener)
        }
    }

    fun setTitleAndHint(title: String, hint: String) {
        // The class qualifier is needed because the parameters shadow the private properties;
        // without it the lines would try to reassign the read-only parameters and would not
        // compile.
        this@TitledTextInputView.title = title
        this@TitledTextInputView.hint = hint
    }
}
