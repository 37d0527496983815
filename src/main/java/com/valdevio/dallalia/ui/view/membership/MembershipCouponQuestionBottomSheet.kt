/*
 * Shows a bottom sheet with a single primary button that dismisses it. The binding comes from the
 * generated binding's inflate reference passed to the base class, and callers get a fresh instance
 * from create().
 */
package com.valdevio.dallalia.ui.view.membership

import com.valdevio.dallalia.databinding.DialogBottomMembershipCouponQuestionBinding
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds

class MembershipCouponQuestionBottomSheet : BaseBottomSheetFragment<DialogBottomMembershipCouponQuestionBinding>(
    DialogBottomMembershipCouponQuestionBinding::inflate
) {
    val layoutResId: Int = LayoutIds.membershipCouponQuestion

    override fun initViews() = binding.run {
        // The button only dismisses the sheet and sends no result anywhere.
        primaryButton.setOnClickListener {
            dismiss()
        }
    }

    override fun setupObservers() {
    }

    companion object {
        /**
         * Returns a new instance with no arguments, so no state carries over between displays.
         */
        fun create(): MembershipCouponQuestionBottomSheet {
            return MembershipCouponQuestionBottomSheet()
        }
    }
}
