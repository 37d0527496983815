/*
 * Shows a fully expanded bottom-sheet editor for one prescription memo, prefilled from its
 * arguments with a live length counter. Confirming posts the id and the current text under the
 * fragment-result key "PrescriptionMemoDialog" and dismisses. Arguments must come from
 * newInstance, because requireArguments throws when there are none.
 */
package app.inject.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.ViewBindingDialogFragment
import app.binding.InputFormBinding as DialogPrescriptionMultiEdittextBinding
import com.valdevio.dallalia.R
import app.click.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PrescriptionMemoDialog : ViewBindingDialogFragment<DialogPrescriptionMultiEdittextBinding>(DialogPrescriptionMultiEdittextBinding::inflate) {

    override fun onDestroyView() {
        // Detaching the watcher keeps the EditText from calling into this fragment's binding once
        // its view is being torn down.
        binding.inputField.removeTextChangedListener(memoWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Expanded and non-draggable, so the sheet can't be dragged down or collapsed while
            // the user types.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }

        // Resizing for the keyboard keeps the input field and button above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.run {
            actionButton.setOnClickListener(DebouncedClickListener(500) {
                // The id is returned exactly as given to newInstance and may be null; the message
                // is sent even when empty.
                val id = requireArguments().getString("id")
                val message = inputField.text.toString()
                setFragmentResult("PrescriptionMemoDialog", bundleOf("id" to id, "message" to message))
                dismiss()
            })
            iconView.setOnClickListener { dismiss() }
            // The watcher is attached before setText, so prefilling already updates the counter,
            // for example to 5 for a 5-character previous memo.
            inputField.addTextChangedListener(memoWatcher)

            val previousComment = requireArguments().getString(PARAM_PREVIOUS_COMMENT)
            inputField.setText(previousComment)
            // A non-empty previous memo selects the second label string, and an empty or missing
            // one selects the first.
            labelView.text = getString(
                if (previousComment.isNullOrEmpty().not()) {
                    R.string.ddocdoc_prescription_memo_dialog_label2
                } else {
                    R.string.ddocdoc_prescription_memo_dialog_label
                }
            )
            inputField.requestFocus()
        }
    }

    /**
     * This property is initialized when the fragment is constructed, so it already exists when
     * onViewCreated attaches it despite its position below.
     */
    private val memoWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.hintView.text = getString(R.string.common_input_text_length, s.length)
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    companion object {
        private const val PARAM_PREVIOUS_COMMENT = "PREVIOUS_COMMENT"

        /**
         * Both values may be null; they are stored in the arguments bundle so they survive
         * fragment re-creation.
         */
        fun newInstance(id: String?, previousComment: String?): PrescriptionMemoDialog {
            return PrescriptionMemoDialog().apply {
                arguments = bundleOf("id" to id, PARAM_PREVIOUS_COMMENT to previousComment)
            }
        }
    }
}
