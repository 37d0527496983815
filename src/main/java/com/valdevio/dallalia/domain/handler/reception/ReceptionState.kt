/*
 * Wraps each page's state in a subtype, so a single action can carry any of them and the handler
 * picks the case by type.
 */
package com.valdevio.dallalia.domain.handler.reception

import app.visit.ReceptionInformationState
import app.payment.intent.ReceptionPaymentState
import dialog.state.ReceiptContainerState as ReceiptContainer
import app.receipt.state.ReceptionUserState

sealed class ReceptionState {

    data class UserState(val userState: ReceptionUserState) : ReceptionState()

    /**
     * The import alias ReceiptContainer is needed because this nested class has the same simple
     * name as the imported type.
     */
    data class ReceiptContainerState(val receiptContainerState: ReceiptContainer) : ReceptionState()

    data class ReservationDate(val reservationDate: String?) : ReceptionState()

    data class ReservationTime2(val reservationTime: String?) : ReceptionState()

    data class PaymentState(val paymentState: ReceptionPaymentState) : ReceptionState()

    data class InformationState(val informationState: ReceptionInformationState) : ReceptionState()

}
