/*
 * Gives each payment type the Korean display title it carries as title.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class PaymentType(val title: String) {
    DDOCDOC("자동결제"), ONSITE("직접결제"), TRANSFER("계좌이체"), TOSS("자동결제(토스페이)")
}
