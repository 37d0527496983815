/*
 * Asks the user to confirm disconnecting from their family partner, whose name appears in the
 * title. Confirm posts PositiveResult under request key "FamilyDisconnectConfirmDialog" and
 * dismisses; cancel only dismisses.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.fragment.app.setFragmentResult
import app.dialog.BaseBottomSheetFragment
import click.OnSingleClickListener
import com.valdevio.dallalia.databinding.DialogFamilyDisconnectConfirmBinding
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import app.compat.BundleFactory
import app.di.LayoutIds
import app.di.StringResources

class FamilyDisconnectConfirmDialog : BaseBottomSheetFragment<DialogFamilyDisconnectConfirmBinding>(DialogFamilyDisconnectConfirmBinding::inflate) {

    val layoutRes: Int = LayoutIds.dialogFamilyDisconnectConfirm

    companion object {
        fun newInstance() = FamilyDisconnectConfirmDialog()
    }

    override fun initViews() {

        // A null anywhere along user, family, partner or name yields an empty string, so the
        // title's format argument is always filled.
        val name = UserManager.getUser()?.family?.partner?.name
        binding.titleText.text = getString(StringResources.familyDisconnectConfirmTitle, name ?: "")

        binding.rbCancel.setOnClickListener(OnSingleClickListener(500) {
            dismiss()
        })
        binding.rbConfirm.setOnClickListener(OnSingleClickListener(500) {
            // The request key here differs from the "RESULT" request key used by
            // FamilyConnectionInfoDialog, so a caller must listen for this one under
            // "FamilyDisconnectConfirmDialog".
            setFragmentResult("FamilyDisconnectConfirmDialog", BundleFactory.bundleOf("RESULT" to CommonDialogResult.PositiveResult))
            dismiss()
        })
    }

    override fun setupObservers() {
    }

}
