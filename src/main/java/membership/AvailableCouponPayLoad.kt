/*
 * A serializable record of an available coupon's fields, passed between screens.
 */
package membership

import java.io.Serializable

data class AvailableCouponPayLoad(
	val couponPolicyId: String,
	val title: String,
	val groupingKey: String,
	val endDate: String,
	val code: String,
	val memo: String,
) : Serializable
