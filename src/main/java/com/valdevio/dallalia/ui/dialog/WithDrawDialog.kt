/*
 * A confirm dialog with cancel and withdraw buttons that reports the choice as a fragment result.
 * onViewCreated wires the buttons, and each one sends a WithDrawDialogResult under request key
 * "WithDrawDialog" and bundle key "callbackKey", then dismisses. onResume resizes the window,
 * which exists only once the dialog is showing.
 */
package com.valdevio.dallalia.ui.dialog

import a7.DialogWithDrawBinding
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fh.ChildNavigator
import app.click.DensityUtils.DpDimension

class WithDrawDialog : ChildNavigator<DialogWithDrawBinding>(DialogWithDrawBinding::inflate) {
    companion object {
        fun create(): WithDrawDialog {
            return WithDrawDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fixed size is reapplied whenever the dialog comes back to
        // the foreground.
        adjustWindowSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    // Fixed 280dp width, height wraps the content
    private fun adjustWindowSize() {
        // Does nothing when there is no dialog or window yet.
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.width = DpDimension.toPx(280)
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT

            // Assigning the attributes back is what makes the window apply the changed width and
            // height.
            window.attributes = attributes
        }
    }

    private fun bindClickListeners() {
        fragmentBinding.cancelButton.setOnClickListener(::onCancelClicked)
        fragmentBinding.withDrawButton.setOnClickListener(::onWithDrawClicked)


    }

    private fun onCancelClicked(view: View) {
        sendResult(WithDrawDialogResult.Cancel)
    }

    private fun onWithDrawClicked(view: View) {
        sendResult(WithDrawDialogResult.WithDraw)
    }

    private fun sendResult(result: WithDrawDialogResult) {
        // A listener reads the parcelable under "callbackKey"; the result is set before dismiss so
        // it is delivered as the dialog closes.
        setFragmentResult(
            "WithDrawDialog",
            bundleOf("callbackKey" to result)
        )

        dismiss()
    }

}
