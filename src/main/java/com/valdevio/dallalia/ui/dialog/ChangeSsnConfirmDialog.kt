/*
 * Shows a two-button confirmation dialog and reports the user's choice to whatever listens for the
 * "ChangeSsnConfirmDialog" fragment result. Each button's click handler is wrapped in
 * ThrottledClickListener(300). The handler passes a ChangeSsnConfirmResult to dispatchResult,
 * which publishes it and closes the dialog.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevio.dallalia.databinding.DialogChangeSsnConfirmBinding
import base.BaseBindingDialog
import click.ThrottledClickListener

class ChangeSsnConfirmDialog : BaseBindingDialog<DialogChangeSsnConfirmBinding>(
    ChangeSsnConfirmDialogInflater
) {

    override fun setupViews() {
        with(binding) {
            // Cancel and confirm differ only in which result object they send. Neither button
            // closes the dialog without a result.
            tvCancel.setOnClickListener(
                ThrottledClickListener(300) {
                    dispatchResult(ChangeSsnConfirmResult.Cancel)
                }
            )
            tvConfirm.setOnClickListener(
                ThrottledClickListener(300) {
                    dispatchResult(ChangeSsnConfirmResult.Change)
                }
            )
        }
    }

    override fun setupObservers() = Unit

    private fun dispatchResult(result: ChangeSsnConfirmResult) {
        // The listener must read the value under "callbackKey". It can cast it to
        // ChangeSsnConfirmResult because both objects are Parcelable.
        setFragmentResult(
            "ChangeSsnConfirmDialog",
            bundleOf("callbackKey" to result)
        )
        // The result is set before dismissing, so the listener gets the choice even though the
        // dialog then goes away.
        dismiss()
    }

    companion object {
        fun newInstance() = ChangeSsnConfirmDialog()
    }
}
