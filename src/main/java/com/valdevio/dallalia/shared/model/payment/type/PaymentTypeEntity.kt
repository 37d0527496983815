/*
 * Enumerates payment methods, each with a Korean title string.
 */
package com.valdevio.dallalia.shared.model.payment.type

enum class PaymentTypeEntity(val title : String) {
    DDOCDOC("자동결제"),
    ONSITE("직접결제"),
    TRANSFER("계좌이체"),
    TOSS("자동결제(토스페이)")
}
