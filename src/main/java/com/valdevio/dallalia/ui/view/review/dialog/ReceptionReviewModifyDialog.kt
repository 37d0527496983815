/*
 * Edits an existing review in a dialog and hands the new text back to the fragment that showed it.
 * newInstance stores the review id and previous text in the arguments, and initView prefills the
 * text field and a live length counter from them. The save button posts the id and the edited text
 * as a fragment result under the request key "ReceptionReviewModifyDialog". Saving does not close
 * the dialog here; only the cancel button calls dismiss.
 */
package com.valdevio.dallalia.ui.view.review.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseBindingDialog
import com.valdevio.dallalia.databinding.DialogReceptionReviewModifyBinding

class ReceptionReviewModifyDialog :
    BaseBindingDialog<DialogReceptionReviewModifyBinding>(DialogReceptionReviewModifyBinding::inflate) {

    /**
     * Rewrites the counter on every edit as the current length over 300, so 42 characters show
     * "42/300".
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            binding.reviewLengthText.text = String.format("%s/300", text.length)
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(editable: Editable) {}
    }

    override fun initObserver() {}

    override fun initView() {
        // ADJUST_RESIZE resizes the dialog window when the soft keyboard opens, keeping the text
        // field and buttons above it.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        binding.apply {
            modifyButton.setOnClickListener { handleSaveClick() }
            cancelButton.setOnClickListener { handleCancelClick() }

            // The watcher is added before setText so that filling in the previous comment also
            // updates the counter.
            reviewEditText.addTextChangedListener(textWatcher)
            reviewEditText.setText(requireArguments().getString(PREVIOUS_COMMENT_KEY))
            executePendingBindings()
        }
    }

    override fun onDestroyView() {
        // Removes the watcher before the base class tears the view down, so it is not left
        // attached to the text field.
        binding.reviewEditText.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    private fun handleSaveClick() {
        val newReview = binding.reviewEditText.text.toString()
        val reviewId = requireArguments().getString(REVIEW_ID_KEY)

        // The result goes to the fragment manager this dialog was shown in. The REVIEW_ID value is
        // null when the arguments lack it.
        setFragmentResult(
            requestKey = "ReceptionReviewModifyDialog",
            result = bundleOf(
                REVIEW_ID_KEY to reviewId,
                NEW_REVIEW_KEY to newReview
            )
        )
    }

    private fun handleCancelClick() {
        dismiss()
    }

    companion object {
        private const val REVIEW_ID_KEY = "REVIEW_ID"
        private const val PREVIOUS_COMMENT_KEY = "PREVIOUS_COMMENT"
        private const val NEW_REVIEW_KEY = "NEW_REVIEW"

        fun newInstance(
            reviewId: String,
            previousComment: String?
        ) = ReceptionReviewModifyDialog().apply {
            arguments = bundleOf(
                REVIEW_ID_KEY to reviewId,
                PREVIOUS_COMMENT_KEY to previousComment
            )
        }
    }

}
