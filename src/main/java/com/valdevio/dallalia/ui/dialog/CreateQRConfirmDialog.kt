/*
 * Shows a two-button confirmation dialog for QR creation and publishes the choice as a
 * "createConfirm" fragment result. Each button's click is wrapped in ThrottledClickListener(300)
 * and sends a CreateQRConfirmResult through dispatchResult, which also dismisses the dialog.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevio.dallalia.databinding.DialogCreateQrConfirmBinding
import base.BaseBindingDialog
import click.ThrottledClickListener

class CreateQRConfirmDialog : BaseBindingDialog<DialogCreateQrConfirmBinding>(
    CreateQRConfirmDialogInflater
) {

    override fun setupViews() {
        with(binding) {
            // Cancel and confirm share one path and differ only in the result object passed along.
            tvCancel.setOnClickListener(
                ThrottledClickListener(300) {
                    dispatchResult(CreateQRConfirmResult.Cancel)
                }
            )
            tvConfirm.setOnClickListener(
                ThrottledClickListener(300) {
                    dispatchResult(CreateQRConfirmResult.Confirm)
                }
            )
        }
    }

    override fun setupObservers() = Unit

    private fun dispatchResult(result: CreateQRConfirmResult) {
        // The request key and the bundle key are both "createConfirm". A listener must use that
        // string for registering and for reading the value.
        setFragmentResult(
            "createConfirm",
            bundleOf("createConfirm" to result)
        )
        // Dismissal comes after the result is set, so one click yields exactly one published
        // answer.
        dismiss()
    }

    companion object {
        fun newInstance() = CreateQRConfirmDialog()
    }
}
