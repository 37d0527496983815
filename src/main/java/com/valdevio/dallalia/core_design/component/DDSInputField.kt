package com.valdevio.dallalia.core_design.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Base of the design system's input fields (single-line, multi-line, underlined). Each subclass
 * inflates its own layout into this frame and names its edit text and error line; the shared
 * properties below read and write those two views.
 */
abstract class DDSInputField(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle), TextWatcher {

    abstract val binding: ViewBinding
    abstract val editText: EditText
    abstract val errorField: TextView

    var text: String
        get() = editText.text?.toString() ?: ""
        set(value) {
            editText.setText(value)
        }

    var hint: String
        get() = editText.hint?.toString() ?: ""
        set(value) {
            editText.hint = value
        }

    var inputFieldEnabled: Boolean
        get() = editText.isEnabled
        set(value) {
            editText.isEnabled = value
        }

    var errorFieldMessage: String
        get() = errorField.text?.toString() ?: ""
        set(value) {
            errorField.text = value
        }

    var errorFieldVisible: Boolean
        get() = errorField.visibility == VISIBLE
        set(value) {
            errorField.visibility = if (value) VISIBLE else GONE
        }

    var filters: Array<InputFilter>
        get() = editText.filters
        set(value) {
            editText.filters = value
        }

    /** The field's text after each change, for as long as the collector runs. */
    fun textChanges(): Flow<String> = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                trySend(s?.toString() ?: "")
            }
        }
        editText.addTextChangedListener(watcher)
        awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
