/*
 * Holds a membership coupon's id, title and code, with Gson filling id from the JSON field "_id".
 */
package com.valdevio.dallalia.shared.model.membership.coupon

import com.google.gson.annotations.SerializedName

sealed class MembershipCouponEntity {

    @Suppress("PropertyName")
    data class Response(
        @SerializedName("_id")
        val id: String,

        val title: String,
        val code: String,
    )
}
