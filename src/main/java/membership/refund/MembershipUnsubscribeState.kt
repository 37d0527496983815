/*
 * Carries the membership unsubscribe details as one Serializable value, with refund type and
 * payment held as plain strings.
 */
package membership.refund

import java.io.Serializable

data class MembershipUnsubscribeState(
    val isPartnerMembership: Boolean,
    val partnerName: String,
    val savingTime: Double,
    val endDate: String,
    val paymentType: String,
    val refundType: String,
    val refundAmount: Double,
    val payment: String,
    val isDiscountApply: Boolean
) : Serializable {

    /**
     * True only when refundType exactly equals the private constant; any other string, including
     * an empty one, means a refund applies.
     */
    val isNoRefund get() = refundType == NO_REFUND

    companion object {

        private const val NO_REFUND = "NO_REFUND"
    }
}
