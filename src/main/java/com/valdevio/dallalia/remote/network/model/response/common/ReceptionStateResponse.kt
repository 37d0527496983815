/*
 * Groups the reservation and receipt message objects read from one JSON response.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class ReceptionStateResponse(
    val reservationMessage: ReservationMessage,
    val receiptMessage: ReceiptMessage
)
