/*
 * Shows why a membership payment failed and lets the user either change the payment method or
 * retry. The reason comes from the "REASON" argument, which show stores before displaying the
 * sheet. Each button posts a CommonDialogResult under "RESULT" and then dismisses the sheet:
 * NegativeResult for changing the method, PositiveResult for retrying.
 */
package com.valdevio.dallalia.ui.view.membership.management

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ui3.SingleClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.DialogMembershipPaymentFailedBinding
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import app.dialog.BaseBottomSheetFragment

class MembershipPaymentFailedBottomSheet : BaseBottomSheetFragment<DialogMembershipPaymentFailedBinding>(DialogMembershipPaymentFailedBinding::inflate) {

    private val themeRes: Int = R.style.MembershipPaymentFailedBottomSheetDialogTheme

    override fun initViews() {
        // requireArguments throws if the sheet was created without arguments, so it should be
        // opened through show.
        val reason = requireArguments().getString("REASON")

        // A missing reason shows as an empty label.
        binding.firstLabel.text = reason ?: ""

        binding.buttonPaymentChange.setOnClickListener(SingleClickListener(500) {
            setFragmentResult("", bundleOf("RESULT" to CommonDialogResult.NegativeResult))
            dismiss()
        })
        binding.buttonRetry.setOnClickListener(SingleClickListener(500) {
            setFragmentResult("", bundleOf("RESULT" to CommonDialogResult.PositiveResult))
            dismiss()
        })
    }

    override fun setupObservers() {
    }

    companion object {
        /**
         * The reason is bundled into arguments before show, so initViews can read it back.
         */
        fun show(fm: FragmentManager, tag: String, reason: String) {
            MembershipPaymentFailedBottomSheet().apply {
                arguments = bundleOf("REASON" to reason)
            }.show(fm, tag)
        }
    }
}
