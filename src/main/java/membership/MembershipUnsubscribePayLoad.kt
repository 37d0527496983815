/*
 * A serializable record of an unsubscription's partner, end-date, refund and payment details.
 */
package membership

import java.io.Serializable

data class MembershipUnsubscribePayLoad(
	val isPartnerMembership: Boolean,
	val partnerName: String,
	val endDate: String,
	val refundType: String,
	val refundAmount: Double,
	val payment: String,
	val isDiscountApply: Boolean,
) : Serializable
