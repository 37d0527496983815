/*
 * Turns each ReceptionEffect emitted by the reception view model into a UI action on the owning
 * ReceptionUserFragment. The action is one of four: go back through the activity's back
 * dispatcher, show the family notice dialog, show an information-only dialog, or show a snackbar
 * and log it. It reads and writes fragment state (binding, isReceiptType, hasShownFamilyNotice),
 * so it is created and collected only inside the fragment's view-lifecycle scope.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.user

import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.dialog.FamilyReceiptNoticeDialog
import dialog.showActionDialog
import kotlinx.coroutines.flow.FlowCollector
import app.di.StringResources
import ui.snackbar.BuiltSnackbar
import app.receipt.state.ReceptionEffect

class ReceptionEventCollector(
    private val fragment: ReceptionUserFragment
) : FlowCollector<ReceptionEffect> {

    override suspend fun emit(value: ReceptionEffect) {
        // apply lets every branch call fragment members such as requireActivity, binding and
        // getString directly.
        fragment.apply {
            when (value) {
                is ReceptionEffect.NavigateToConfirm -> {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                is ReceptionEffect.NavigateToQuestionnaire -> {
                    FamilyReceiptNoticeDialog.newInstance().show(childFragmentManager, "FamilyReceiptNoticeDialog")
                    // Set right after showing the dialog so the fragment's next OnClickUserItem
                    // dispatch reports didShown = true and the notice is not requested again.
                    hasShownFamilyNotice = true
                }
                is ReceptionEffect.NavigateToHealthCheck -> {
                    // The confirm action is an empty lambda, so this dialog only informs and
                    // triggers no further step.
                    requireContext().showActionDialog(
                        title = getString(StringResources.CANNOT_RESERVATION),
                        message = getString(StringResources.CANNOT_RESERVATION_RULE),
                        confirmText = getString(com.valdevio.dallalia.R.string.common_confirm), isImportant = false, confirmAction = {}
                    )
                }
                is ReceptionEffect.ShowSnackBar -> {
                    // Only RECEIPT and OFFLINE_RECEIPT show the message; other types drop it
                    // silently, which also matches bottomLayout being visible only for those
                    // types.
                    if (isReceiptType) {
                        (BuiltSnackbar.Builder(binding.root).setMessage(value.message).setAnchorView(binding.bottomLayout)).show()
                        receptionAnalyticsManager.sendPageEvent(medicalType.typeName, value.message, UserManager.userId)
                    }
                }
                else -> {}
            }
        }
    }
}
