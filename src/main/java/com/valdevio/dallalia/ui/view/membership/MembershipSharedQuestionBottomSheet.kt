/*
 * Shows the shared-membership Q&A bottom sheet. Its submit button dismisses it through a
 * SingleClickListener built with 500, and it observes nothing.
 */
package com.valdevio.dallalia.ui.view.membership

import app.ui3.SingleClickListener
import com.valdevio.dallalia.databinding.FragmentMembershipSharedQuestionBottomSheetBinding
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds

/**
 * 공유 멤버십 Q&A 팝업
 */
class MembershipSharedQuestionBottomSheet : BaseBottomSheetFragment<FragmentMembershipSharedQuestionBottomSheetBinding>(
    FragmentMembershipSharedQuestionBottomSheetBinding::inflate
) {
    val layoutResId: Int = LayoutIds.membershipSharedQuestion

    override fun initViews() = binding.run {
        buttonSubmit.setOnClickListener(SingleClickListener(500) {
            dismiss()
        })
    }

    override fun setupObservers() {
    }

    companion object {
        /**
         * Takes no arguments, so every instance is identical; the caller shows it.
         */
        fun create(): MembershipSharedQuestionBottomSheet {
            return MembershipSharedQuestionBottomSheet()
        }
    }
}
