/*
 * Holds the data of one available coupon: policy id, title, grouping key, end date, code and memo.
 * It is Serializable, so it can be written with Java serialization.
 */
package com.valdevio.dallalia.shared.model.membership.coupon

import java.io.Serializable

sealed class AvailableCouponEntity : Serializable {

    @Suppress("PropertyName")
    data class Response(
        val couponPolicyId: String,
        val title: String,
        val groupingKey: String,
        val endDate: String,
        val code: String,
        val memo: String
    ) : AvailableCouponEntity()
}
