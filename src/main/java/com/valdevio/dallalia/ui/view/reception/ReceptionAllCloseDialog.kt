/*
 * Shows a bottom sheet that opens fully expanded and cannot be dragged. Its close icon and its
 * confirm button both dismiss it behind a 500 ms debounce. Only confirm also posts an empty
 * fragment result under a fixed key, so a listener registered for that key learns that the user
 * confirmed.
 */
package com.valdevio.dallalia.ui.view.reception

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.dialog.BaseBottomSheetFragment as BaseBottomSheetDialogFragment
import androidx.core.os.bundleOf
import com.valdevio.dallalia.databinding.DialogReceptionAllCloseTelvoLinBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.click.DebouncedClickListener

class ReceptionAllCloseDialog :
    BaseBottomSheetDialogFragment<DialogReceptionAllCloseTelvoLinBinding>(DialogReceptionAllCloseTelvoLinBinding::inflate) {

    companion object {
        fun newInstance() = ReceptionAllCloseDialog()
    }

    override fun setupObservers() {}

    override fun initViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.apply {
            // Forcing the expanded state and turning off dragging stop a swipe from collapsing or
            // hiding the sheet, which leaves the two buttons as the intended exits.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
            isCancelable = false
        }

        binding.ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )

        binding.ddsConfirmBtn.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
                // The bundle is empty, so the arrival of the result is itself the signal. The key
                // string must match the one the listening fragment registers, or the event is
                // silently lost.
                setFragmentResult("RECEPTION_ALL_CLOSE_DOCTOR_OFFICE_DIALOG", bundleOf())
            }
        )
    }
}
