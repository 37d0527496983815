/*
 * Dialog states with the same shape as DialogEvent but a separate hierarchy: DialogStateReducer
 * neither takes nor returns these. The singleton objects are plain signals with no data, while the
 * data classes carry the medical type, the section states or penalty details.
 */
package dialog.state

import app.document.additionalsection.AdditionalSectionState
import app.payment.presentation.PaymentSectionState
import app.receipt.telvolin.TelvoLinSectionState
import app.presentation.lorralor.LorraLorSectionState
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import receipt.section.state.SymptomSectionState

sealed class DialogState {
    data class OnViewCreated(val medicalType: String) : DialogState()
    /**
     * Holds the same five section states as the matching DialogEvent, so moving between the two
     * means copying each field across.
     */
    data class OnChangedSectionState(
        val lorraLorSectionState: LorraLorSectionState,
        val telvoLinSectionState: TelvoLinSectionState,
        val symptomSectionState: SymptomSectionState,
        val paymentSectionState: PaymentSectionState,
        val additionalSectionState: AdditionalSectionState,
    ) : DialogState()
    object OnProceed : DialogState()
    object OnReloadDocumentSetting : DialogState()
    object OnReloadLatestPayment : DialogState()
    object OnShowLoading : DialogState()
    object OnHideLoading : DialogState()
    object OnClose : DialogState()
    data class DeletePrefPenaltyDialogState(val penaltyType: PenaltyType) : DialogState()
    data class OnDismissPenaltyDialog(val penaltyType: PenaltyType, val penaltyCount: Int) : DialogState()
}
