/*
 * Shows a success dialog bound to an activity-scoped reception popup view model. It closes itself
 * when the shared state source emits an event. Every dismissal then emits GO_RECEPTION to the view
 * model's popup actions, so anything observing popupActions in the same activity can react once
 * the dialog is gone.
 */
package com.valdevio.dallalia.ui.dialog

import a7.DialogReceptionDocumentSuccessBinding
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.presentation.enumeration.ReceptionPopupType
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupStateViewModel
import fh.BaseBindingDialog

class ReceptionPopupSettingSuccessDialog : BaseBindingDialog<DialogReceptionDocumentSuccessBinding>(DialogReceptionDocumentSuccessBinding::inflate) {

    /**
     * Scoped to the host activity, so the state source and popup actions are shared with the
     * activity and its other fragments.
     */
    private val viewModel: ReceptionPopupStateViewModel by activityViewModels()

    companion object {
        fun create(): ReceptionPopupSettingSuccessDialog {
            return ReceptionPopupSettingSuccessDialog()
        }
    }

    override fun initBinding() =
        with(fragmentBinding) { this.viewModel = this@ReceptionPopupSettingSuccessDialog.viewModel }

    override fun initListeners() = with(viewModel) {
        // Any emission dismisses the dialog, whatever its value; observing with viewLifecycleOwner
        // ends this when the view is destroyed.
        popupStateSource.stateEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("모바일서류발급설정완료_접예")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss on every dismissal path, including the state event above, so
        // the follow-up action is always sent.
        viewModel.popupActions.emit(ReceptionPopupType.GO_RECEPTION)
        super.onDismiss(dialog)
    }
}
