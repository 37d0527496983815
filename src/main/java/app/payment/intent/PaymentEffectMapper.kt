/*
 * Turns each payment event into one UI effect for the screen. It reads the current state only when
 * a payment completes.
 */
package app.payment.intent

import com.valdevio.dallalia.domain.handler.reception.ReceptionEffect as ReceptionStep

class PaymentEffectMapper {

    /**
     * Completed proceeds only when the state's step is Cleared, meaning some item is selected;
     * otherwise it shows a fixed snackbar. Unlisted events fall through to NoOp.
     */
    fun map(state: ReceptionPaymentState, event: PaymentState): ReceptionEffect = when (event) {
        is PaymentState.Completed -> when (state.step) {
            is ReceptionStep.Cleared -> ReceptionEffect.ProceedToPayment
            is ReceptionStep.Idle -> ReceptionEffect.ShowSnackBar("결제수단을 선택해주세요.")
        }
        is PaymentState.Loading -> ReceptionEffect.ShowAgreement
        is PaymentState.Dismissed -> ReceptionEffect.Finish
        is PaymentState.Idle -> ReceptionEffect.Dismiss
        is PaymentState.OnErrorApi -> ReceptionEffect.ShowSnackBar(event.message)
        is PaymentState.Refreshed -> ReceptionEffect.ShowSimpleMessageDialog(
            title = "잠시 후 다시 시도해주세요.",
            message = "일시적으로 페이지를 불러오지 못했습니다.",
        )
        else -> ReceptionEffect.NoOp
    }
}
