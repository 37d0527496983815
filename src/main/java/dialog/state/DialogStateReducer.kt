/*
 * Turns each DialogEvent into a new ReceiptContainerState by copying the current one and changing
 * only the fields the event carries; the state passed in is not modified.
 */
package dialog.state

class DialogStateReducer {
    fun reduce(state: ReceiptContainerState, event: DialogEvent): ReceiptContainerState {
        var newState: ReceiptContainerState = state
        when (event) {
            is DialogEvent.OnChangedSectionState -> {
                newState = state.copy(
                    lorraLorSectionState = event.lorraLorSectionState,
                    telvoLinSectionState = event.telvoLinSectionState,
                    symptomSectionState = event.symptomSectionState,
                    paymentSectionState = event.paymentSectionState,
                    additionalSectionState = event.additionalSectionState
                )
            }
            is DialogEvent.OnResultLatestPayment -> {
                // The event's usePayment value is stored in the useTossPayment field.
                newState = state.copy(useTossPayment = event.usePayment)
            }
            is DialogEvent.OnResultDocumentSetting -> {
                newState = state.copy(userDocumentSetting = event.useDocumentSetting)
            }
            else -> Unit
        }
        // For events with no branch, this is the very same instance that was passed in.
        return newState
    }
}
