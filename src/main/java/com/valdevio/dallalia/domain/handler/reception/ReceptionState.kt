package com.valdevio.dallalia.domain.handler.reception

import app.visit.ReceptionInformationState
import app.payment.intent.ReceptionPaymentState
import receipt.ReceiptContainerState
import app.receipt.state.ReceptionUserState

/**
 * Each subclass carries one slice of reception state, so one action type can report a change from
 * any page.
 */
sealed class ReceptionState {

    data class User(val userState: ReceptionUserState) : ReceptionState()

    data class ReceiptContainer(val receiptContainerState: ReceiptContainerState) : ReceptionState()

    /**
     * Date and time are separate states, and each may be null.
     */
    data class ReservationDate(val reservationDate: String?) : ReceptionState()

    data class ReservationTime(val reservationTime: String?) : ReceptionState()

    data class Payment(val paymentState: ReceptionPaymentState) : ReceptionState()

    data class Information(val informationState: ReceptionInformationState) : ReceptionState()

}
