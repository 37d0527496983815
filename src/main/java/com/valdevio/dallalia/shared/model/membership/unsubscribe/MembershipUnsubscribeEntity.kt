/*
 * Models the response for cancelling a membership: whether it is a partner membership, the partner
 * and payment method (either may be null), and a nested refund breakdown. Refund carries amounts
 * and dates as received, plus a RefundType naming which refund rule applies.
 */
package com.valdevio.dallalia.shared.model.membership.unsubscribe

import com.valdevio.dallalia.shared.model.membership.MembershipPartner
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity

sealed class MembershipUnsubscribeEntity {
    /**
     * isPartnerMembership boolean
     * 제휴 멤버십 여부
     *
     * partner
     * 제휴 정보
     *
     * refund object
     * 환불 정보
     *
     * refundType
     * 환불 타입
     *
     * refundAmount
     * 환불 금액
     *
     * paymentMethodId string
     * 결제수단 ID
     */
    data class Response(
        val isPartnerMembership: Boolean,
        val receptionSavingTime: Double,
        val partner: MembershipPartner?,
        val paymentMethod: MembershipPaymentMethodEntity.Response?,
        val refund: Refund,
    ) : MembershipUnsubscribeEntity() {
        /**
         * Amounts are Doubles and dates are plain Strings, so no parsing or rounding happens in
         * this class.
         */
        data class Refund(
            val hasInProgressReception: Boolean,
            val nextTransactionPaymentDate: String,
            val paidAmount: Double,
            val paymentMethodId: String,
            val refundType: RefundType,
            val refundAmount: Double,
            val usedAmount: Double,
            val endDate: String,
        ) {
            /**
             * There are four plain values and four MANAGEMENT_-prefixed values, so an exhaustive
             * when over this enum must handle all eight.
             */
            enum class RefundType{
                FULL_REFUND,
                SIXTY_PERCENT_PARTIAL_REFUND,
                FORTY_PERCENT_PARTIAL_REFUND,
                NO_REFUND,
                MANAGEMENT_END_SUBSCRIPTION_FULL_REFUND,
                MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND,
                MANAGEMENT_FORTY_PERCENT_PARTIAL_REFUND,
                MANAGEMENT_CANCEL_NEXT_SUBSCRIPTION_NO_REFUND,
            }
        }
    }
}
