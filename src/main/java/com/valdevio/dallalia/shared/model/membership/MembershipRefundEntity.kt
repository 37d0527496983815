/*
 * Gson model for one refund reason, mapping _id to id and text to refundReason.
 */
package com.valdevio.dallalia.shared.model.membership

import com.google.gson.annotations.SerializedName

sealed class MembershipRefundEntity {
    data class Response(
        @SerializedName("_id") val id: String,
        @SerializedName("text") val refundReason: String,
        val identifier: String,
        val priority: Double,
        val updatedAt: String,
        val createdAt: String
    ) : MembershipRefundEntity() {
        /**
         * True only when priority is exactly 0.0; values such as 0.5 or 1.0 return false.
         */
        fun isFirstReason() = priority == 0.0
    }
}
