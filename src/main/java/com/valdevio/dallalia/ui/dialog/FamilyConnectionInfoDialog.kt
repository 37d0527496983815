/*
 * Shows an info bottom sheet whose confirm button posts CommonDialogResult.PositiveResult under
 * request key and bundle key "RESULT" and then dismisses. The close button dismisses with no
 * result, so a listener on "RESULT" hears only confirmation.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.fragment.app.setFragmentResult
import app.dialog.BaseBottomSheetFragment
import click.OnSingleClickListener
import com.valdevio.dallalia.databinding.DialogFamilyConnectionInfoBinding
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import app.compat.BundleFactory
import app.di.LayoutIds

class FamilyConnectionInfoDialog : BaseBottomSheetFragment<DialogFamilyConnectionInfoBinding>(DialogFamilyConnectionInfoBinding::inflate) {

    val layoutRes: Int = LayoutIds.dialogFamilyConnectionInfo

    companion object {
        fun newInstance() = FamilyConnectionInfoDialog()
    }

    override fun initViews() {
        binding.btnClose.setOnClickListener(OnSingleClickListener(500) {
            dismiss()
        })
        binding.btnConfirm.setOnClickListener(OnSingleClickListener(500) {
            setFragmentResult("RESULT", BundleFactory.bundleOf("RESULT" to CommonDialogResult.PositiveResult))
            dismiss()
        })
    }

    override fun setupObservers() {
    }

}
