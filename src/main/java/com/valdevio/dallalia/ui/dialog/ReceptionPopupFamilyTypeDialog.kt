/*
 * Asks which family type applies in the reception popup flow and records the answer when the
 * dialog closes. Both view models are activity-scoped, so the popup state shared with the other
 * reception popups persists across dialogs. Observers on the popup state source either show a
 * notice and then close, or mark a child selection and close. Every dismissal then saves a family
 * type and asks the state view model to choose the next popup.
 */
package com.valdevio.dallalia.ui.dialog

import binding.DialogReceptionFamilyTypeBinding
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupFamilyTypeViewModel
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupStateViewModel
import dialog.BaseBindingDialog
import dialog.BatteryOptimizationDialog

class ReceptionPopupFamilyTypeDialog : BaseBindingDialog<DialogReceptionFamilyTypeBinding>(DialogReceptionFamilyTypeBinding::inflate) {

    companion object {
        fun create() = ReceptionPopupFamilyTypeDialog()
    }

    /**
     * Decides which family type onDismiss saves; it stays false unless the confirm event arrives,
     * so any other dismissal, such as a cancel, records THIRD_PARTY.
     */
    private var childSelected = false
    private val stateViewModel: ReceptionPopupStateViewModel by activityViewModels()
    private val familyTypeViewModel: ReceptionPopupFamilyTypeViewModel by activityViewModels()

    private val popupStateSource
        get() = stateViewModel.popupStateSource

    override fun initView() {
        requireBinding().run {
            setViewModel(familyTypeViewModel)
            setPopupStateViewModel(stateViewModel)
            // Hands the family type view model the selected-user source held by the shared state
            // view model.
            familyTypeViewModel.setSelectedUser(stateViewModel.selectedUserSource)
        }
    }

    override fun initObserver() {
        popupStateSource.noticeEvent().observe(viewLifecycleOwner) {
            showChildOnlyNotice()
        }

        popupStateSource.confirmEvent().observe(viewLifecycleOwner){
            onChildConfirmed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("가족관계설정_접예")
    }

    // Saves the chosen family type, then lets the popup state decide the next popup.
    override fun onDismiss(dialog: DialogInterface) {
        // The state update and determinePopupType run only inside the saveFamilyType callback, so
        // the next popup is chosen only once the save hands control back.
        if (childSelected) {
            familyTypeViewModel.saveFamilyType("CHILD") {
                stateViewModel.setFamilyType("CHILD")
                stateViewModel.determinePopupType()
            }
        } else {
            familyTypeViewModel.saveFamilyType("THIRD_PARTY"){
                stateViewModel.setFamilyType("THIRD_PARTY")
                stateViewModel.determinePopupType()
            }
        }
        super.onDismiss(dialog);
    }

    private fun showChildOnlyNotice() {
        // Resets the flag so that closing through the notice's button records THIRD_PARTY, even if
        // a confirm came earlier.
        childSelected = false
        BatteryOptimizationDialog(
            requireContext(),
            "",
            "모바일 서류발급은 본인, 자녀일 경우에만 발급 가능합니다.",
            "확인",
            { onConfirmClick() }
        ).show();
    }

    private fun onConfirmClick() {
        dismiss()
    }

    private fun onChildConfirmed() {
        childSelected = true
        dismiss()
    }
}
