/*
 * Enumerates payment states; CANCEL_ entries mirror REQUEST, REJECT, CONFIRM and FAILURE for
 * cancellation.
 */
package com.valdevio.dallalia.shared.model.payment.type

enum class PaymentStateTypeEntity {
    REQUEST,
    REJECT,
    CONFIRM,
    FAILURE,
    COMPLETE,
    CANCEL_REQUEST,
    CANCEL_REJECT,
    CANCEL_CONFIRM,
    CANCEL_FAILURE,
    CANCEL,
}
