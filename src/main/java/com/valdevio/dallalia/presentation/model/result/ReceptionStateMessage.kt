/*
 * Holds the localized text shown for reception states, split into one set of strings for
 * reservations and one for receipts. Each property carries the text for the state its name gives,
 * and both sets repeat the shared PENDING, RECEIVE and COMPLETE entries.
 */
package com.valdevio.dallalia.presentation.model.result

data class ReceptionStateMessage(
    val reservation: ReservationStateMessage,
    val receipt: ReceiptStateMessage,
) {

    /**
     * Reservation texts: six request-flow actions plus the three shared progress states.
     */
    data class ReservationStateMessage(
        val RESERVATION_REQUEST: String,
        val RESERVATION_RETRACT: String,
        val RESERVATION_CONFIRM: String,
        val RESERVATION_RECEIPT: String,
        val RESERVATION_REJECT: String,
        val RESERVATION_CANCEL: String,

        val PENDING: String,
        val RECEIVE: String,
        val COMPLETE: String,
    )

    /**
     * Receipt texts: schedule actions and receipt actions, plus the same three progress states as
     * reservations.
     */
    data class ReceiptStateMessage(
        val RECEIPT_SCHEDULE_REQUEST: String,
        val RECEIPT_SCHEDULE_RETRACT: String,
        val RECEIPT_SCHEDULE_DIRECT: String,
        val RECEIPT_SCHEDULE_BATCH: String,
        val RECEIPT_SCHEDULE_REJECT: String,
        val RECEIPT_REQUEST: String,
        val RECEIPT_RETRACT: String,
        val RECEIPT_CONFIRM: String,
        val RECEIPT_REJECT: String,
        val RECEIPT_CANCEL: String,

        val PENDING: String,
        val RECEIVE: String,
        val COMPLETE: String,
    )
}
