/*
 * A clickable item view whose text lives in the binding's title field and is edited through an
 * EditTextDialog limited to 15 characters. A click builds the dialog, prefilled with the field's
 * current text. The view registers itself as the dialog's TextWatcher, so each edit runs
 * onTextChanged, which rewrites the dialog title with the live length. Confirming writes the
 * dialog's text back into the field, which getInputTxt and getTextChanges expose to callers.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import app.dialog.EditTextDialog
import app.ui.binding3.TitleListBinding
import app.ui.showToast
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType
import kotlinx.coroutines.flow.Flow
import logging.Logger
import app.scroll.textChanges

class AdditionalSelectView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ItemView(context, attributeSet), TextWatcher {
    private val binding: TitleListBinding =
        TitleListBinding.inflate(LayoutInflater.from(context), this, true)

    var dialog: EditTextDialog? = null
    /**
     * Rewritten on every text change, so a dialog opened later starts from the count of the last
     * edit rather than this zero-count value.
     */
    var dialogTitle = "원장님께 하고 싶은 말 (0/15자)"

    init {
        setOnClickListener {
            showDialog(context)
        }
    }

    private fun showDialog(context: Context) {
        // Each click builds a fresh dialog and replaces the field. The watcher always retitles the
        // latest one. A null result on confirm is stored as an empty string.
        dialog = EditTextDialog(
            context = context,
            title = dialogTitle,
            hint = binding.title.hint.toString(),
            confirmBtnText = "확인",
            confirmClickListener = { str ->
                setInputText(str.orEmpty())
            },
            initialText = getInputTxt(),
            suffix = null,
            inputType = QuestionnaireInputType.ALL,
            maxLength = 15,
            textWatcher = this@AdditionalSelectView
        )
        dialog?.show()
    }

    private fun setInputText(str: String) {
        binding.title.setText(str)
    }

    fun getInputTxt(): String {
        return binding.title.text.toString()
    }

    /**
     * Reads the same title field that setInputText writes, so confirmed dialog text also reaches
     * collectors of this flow.
     */
    fun getTextChanges(): Flow<CharSequence> = binding.title.textChanges()

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Logger.log("before count : $count")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.log("changed count : $count, $s")
        // The dialog is null until the first click, so changes seen before that only get logged.
        dialog?.let {
            // The toast fires once typing reaches 15 characters; the title always shows the
            // current length. The dialog fills its prefill from onCreate, before it is showing,
            // so a 15-character prefill does not warn.
            if (it.isShowing && s.length >= 15) {
                context.showToast("15자 까지 입력이 가능합니다.")
            }
            // For example, typing "abc" gives the count (3/15자), which is kept in dialogTitle and
            // pushed to the open dialog.
            dialogTitle = "원장님께 하고 싶은 말 (${s.length}/15자)"
            it.setTitle(dialogTitle)
        }
    }
}
