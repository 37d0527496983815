/*
 * Shows a bottom sheet whose submit button dismisses it. The dismiss is wrapped in a
 * SingleClickListener built with 500. show() creates a new instance and shows it on the given
 * FragmentManager, tagged with the class's simple name.
 */
package com.valdevio.dallalia.ui.view.membership

import androidx.fragment.app.FragmentManager
import app.ui3.SingleClickListener
import com.valdevio.dallalia.databinding.DialogMembershipUnavailableBinding
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds

class MembershipUnavailableBottomSheet : BaseBottomSheetFragment<DialogMembershipUnavailableBinding>(
    DialogMembershipUnavailableBinding::inflate
) {
    val layoutResId: Int = LayoutIds.membershipUnavailable

    override fun initViews() = binding.run {
        buttonSubmit.setOnClickListener(SingleClickListener(500) {
            dismiss()
        })
    }

    override fun setupObservers() {
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Each call adds a new sheet with the tag "MembershipUnavailableBottomSheet"; it does
            // not check whether one is already showing.
            MembershipUnavailableBottomSheet().show(fm, MembershipUnavailableBottomSheet::class.simpleName)
        }
    }
}
