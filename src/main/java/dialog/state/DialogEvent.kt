/*
 * Events fed to DialogStateReducer.reduce to produce a new ReceiptContainerState. Only
 * OnChangedSectionState, OnResultLatestPayment and OnResultDocumentSetting change the state there;
 * the loading, dismiss and penalty events leave it unchanged. Subtypes without data are singleton
 * objects, and those with data are data classes compared by value.
 */
package dialog.state

import app.document.additionalsection.AdditionalSectionState
import app.payment.presentation.PaymentSectionState
import app.receipt.telvolin.TelvoLinSectionState
import app.presentation.lorralor.LorraLorSectionState
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import receipt.section.state.SymptomSectionState

sealed class DialogEvent {
    object OnStartLoading : DialogEvent()
    object OnFinishLoading : DialogEvent()
    object OnDismissDialog : DialogEvent()
    object OnShowPenaltyDialog : DialogEvent()
    /**
     * Carries all five section states together so the reducer can replace them in one copy and no
     * section is ever updated on its own.
     */
    data class OnChangedSectionState(
        val lorraLorSectionState: LorraLorSectionState,
        val telvoLinSectionState: TelvoLinSectionState,
        val symptomSectionState: SymptomSectionState,
        val paymentSectionState: PaymentSectionState,
        val additionalSectionState: AdditionalSectionState,
    ) : DialogEvent()
    data class OnResultPenaltyData(val type: PenaltyType, val showItNow: Boolean, val penaltyType: String, val skipTimeType: String, val penaltyData: PenaltyStateEntity.Response) : DialogEvent()
    data class OnResultLatestPayment(val usePayment: Boolean) : DialogEvent()
    data class OnResultDocumentSetting(val useDocumentSetting: Boolean) : DialogEvent()
}
