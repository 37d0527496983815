/*
 * Lists the membership payment methods, each with a Korean display title.
 */
package com.valdevio.dallalia.shared.model.membership.payment.type

enum class MembershipPaymentMethodType(
    val title: String,
) {
    TOSS_PAYMENTS("카드결제"),
    TOSS_PAY("토스페이"),
    KAKAO_PAY("카카오페이"),
}
