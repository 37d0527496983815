/*
 * Applies one PaymentUpdateAction to the payment part of ReceptionState and returns a new
 * ReceptionPaymentState, leaving the rest of the state to the caller.
 */
package reception.payment

import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import reception4.ReceptionState

class PaymentListReducer {
	fun reduce(
		state: ReceptionState,
		mutation: PaymentUpdateAction
	): ReceptionPaymentState {
		val currentState = state.paymentState
		return when (mutation) {
			is PaymentUpdateAction.UpdatePaymentList ->
				currentState.copy(paymentList = mutation.paymentList)

			is PaymentUpdateAction.UpdatePaymentSelectedItem -> {
				// Every item whose id matches is selected and all others are cleared: selecting b
				// in [a selected, b] yields [a, b selected].
				val updatedList = currentState.paymentList.map {
					it.copy(isSelected = it.id == mutation.paymentId)
				}
				currentState.copy(paymentList = updatedList)
			}

			is PaymentUpdateAction.UpdateDirectFlagSelected ->
				currentState.copy(isDirectPayment = mutation.isSelected)
		}
	}
}
