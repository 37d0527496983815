/*
 * Asks the user to confirm leaving a shared membership, with the member's name filled into the
 * title and message. Cancel only dismisses. Unsubscribe posts an empty fragment result under
 * "membership_unsubscribe_caution_result" and then dismisses. The caller learns of the choice by
 * listening for that key on the same FragmentManager.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import base.BindingDialogFragment as BaseDialogFragment
import com.valdevio.dallalia.feature.membership.R
import com.valdevio.dallalia.feature.membership.databinding.DialogMembershipSharedUnsubscribeCautionNoticeBinding

class UnsubscribeCautionDialogFragment :
    BaseDialogFragment<DialogMembershipSharedUnsubscribeCautionNoticeBinding>(DialogMembershipSharedUnsubscribeCautionNoticeBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "name" argument becomes an empty string, so the texts still format.
        val name = requireArguments().getString("name") ?: ""
        requireBinding().run {
            titleText.text = getString(R.string.membership_shared_unsubscribe_caution_title, name)
            messageText.text = getString(R.string.membership_shared_unsubscribe_caution_message, name)
            buttonCancel.setOnClickListener(DebouncedClickListener(500) {
                dismiss()
            })
            buttonUnsubscribe.setOnClickListener(DebouncedClickListener(500) {
                // The result carries no data; its arrival alone signals the choice. It is set
                // before dismiss so the listener gets it as the dialog closes.
                this@UnsubscribeCautionDialogFragment.setFragmentResult(
                    "membership_unsubscribe_caution_result",
                    Bundle.EMPTY
                )
                dismiss()
            })
        }
    }

    companion object Factory {
        /**
         * The name is stored under "name", the key onViewCreated reads.
         */
        fun newInstance(name: String): UnsubscribeCautionDialogFragment {
            return UnsubscribeCautionDialogFragment().apply {
                arguments = bundleOf("name" to name)
            }
        }
    }
}
