/*
 * Shows a bottom sheet whose only behaviour is closing itself: the base class is given
 * DialogNotYetSendPrescriptionBinding's inflate function, and a click on the action button
 * dismisses the sheet.
 */
package com.valdevio.dallalia.ui.view.contactless.dilaog

import android.os.Bundle
import android.view.View
import com.valdevio.dallalia.databinding.DialogNotYetSendPrescriptionBinding
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds

class NotYetSendPrescriptionDialogFragment :
    BaseBottomSheetFragment<DialogNotYetSendPrescriptionBinding>(DialogNotYetSendPrescriptionBinding::inflate) {

    companion object {
        fun newInstance(): NotYetSendPrescriptionDialogFragment {
            return NotYetSendPrescriptionDialogFragment()
        }
    }

    private val styleRes: Int = LayoutIds.notYetSendPrescriptionDialog

    override fun initViews() {
    }

    override fun setupObservers() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is reported back to the caller; closing is the only outcome.
        binding.buttonAction.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }
}
