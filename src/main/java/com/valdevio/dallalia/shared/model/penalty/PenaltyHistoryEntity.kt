/*
 * Models a penalty history request carrying a type, and a response pairing penalty state with
 * items.
 */
package com.valdevio.dallalia.shared.model.penalty

import com.google.gson.annotations.SerializedName

sealed class PenaltyHistoryEntity {
    data class Request(
        val type: String
    ) : PenaltyHistoryEntity()

    /**
     * Penalty items are read from the JSON field receiptList, defaulting to empty.
     */
    data class Response(
        val penaltyInfo : PenaltyStateEntity.Response,
        @SerializedName("receiptList")
        val penaltyList : List<PenaltyItem> = emptyList()
    ) : PenaltyHistoryEntity() {
        /**
         * Id maps from JSON field _id; fields default to null, except active, which defaults to
         * false.
         */
        data class PenaltyItem(
            @SerializedName("_id")
            val id : String? = null,
            val type : String? = null,
            val familyMemberId : String? = null,
            val active : Boolean = false,
            val hospitalTitle : String? = null,
            val userName : String? = null,
            val gender : String? = null,
            val userProfileImage : String? = null,
            val updatedAt : String? = null,
            val denyReason : String? = null
        )
    }
}
