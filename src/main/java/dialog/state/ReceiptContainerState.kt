/*
 * Holds the receipt form's section states as one immutable value, each defaulting to its section's
 * initial state. It answers two questions: whether payment applies and whether the form is ready.
 * validate repeats the ordered checks that PenaltyReducer runs when the penalty dialog opens.
 * Unlike the reducer, it returns only Idle or Cleared, so a caller cannot tell which check failed.
 */
package dialog.state

import command.ScreenCommand
import app.presentation.lorralor.LorraLorSectionState
import app.receipt.telvolin.TelvoLinSectionState
import receipt.section.state.SymptomSectionState
import app.payment.presentation.PaymentSectionState
import app.document.additionalsection.AdditionalSectionState
import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect

data class ReceiptContainerState(
    val lorraLorSectionState: LorraLorSectionState = LorraLorSectionState.default,
    val telvoLinSectionState: TelvoLinSectionState = TelvoLinSectionState.empty,
    val symptomSectionState: SymptomSectionState = SymptomSectionState.defaultState,
    val paymentSectionState: PaymentSectionState = PaymentSectionState.defaultState(),
    val additionalSectionState: AdditionalSectionState = AdditionalSectionState(),
    val userDocumentSetting: Boolean = false,
    val useTossPayment: Boolean = false
) {
    /**
     * True only when the payment section is not enabled and the selected room has usePayment set
     * to true; with no room selected, the null-safe comparison gives false.
     */
    fun usesPayment() : Boolean {
        return !paymentSectionState.isEnabled &&
                telvoLinSectionState.selectedTelvoLin?.usePayment == true
    }

    /**
     * Any incomplete step returns Idle, and Cleared comes only when all five checks pass; for
     * example, a CONTACT visit with every section finished passes with an empty message.
     */
    fun validate(): ReceptionEffect {
        return when {
            // 1. 진료 방식
            lorraLorSectionState.sectionState != ScreenCommand.Stop ->
                ReceptionEffect.Idle

            // 2. 진료실 선택
            telvoLinSectionState.sectionState != ScreenCommand.Stop ->
                ReceptionEffect.Idle

            // 3. 증상 선택 (카테고리)
            symptomSectionState.isVisible &&
                    symptomSectionState.sectionState != ScreenCommand.Stop ->
                ReceptionEffect.Idle

            // 4. 증상 상세
            symptomSectionState.isVisible &&
                    // 진료항목에 대한 세부 항목이 나와야해
                    symptomSectionState.selectedSymptom?.symptomDetailList
                        ?.isNotEmpty() == true &&
                    symptomSectionState.selectedSymptom?.symptomDetails
                        .isNullOrEmpty() ->
                ReceptionEffect.Idle

            // 5. 원장님께 하고싶은 말 필수검증
            lorraLorSectionState.selectedWay != "CONTACT" &&
                    additionalSectionState.message.isNullOrEmpty() ->
                ReceptionEffect.Idle

            // 6. 통과
            else ->
                ReceptionEffect.Cleared
        }
    }
}
