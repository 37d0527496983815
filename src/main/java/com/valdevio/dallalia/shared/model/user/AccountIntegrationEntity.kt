/*
 * Describes provider accounts linked to a user: a response lists each link, and an unlink request
 * carries identity fields plus an hmac.
 */
package com.valdevio.dallalia.shared.model.user

import com.google.gson.annotations.SerializedName

sealed class AccountIntegrationEntity {
    data class Response(
        val items: List<Item>
    ) : AccountIntegrationEntity() {
        /**
         * Gson maps the JSON keys _id and inactivatedAt onto id and inActivatedAt; email and
         * inActivatedAt may be null.
         */
        data class Item(
            @SerializedName("_id")
            val id: String,
            val email: String?,
            val provider: String,
            val updatedAt: String,
            val useMembership: Boolean,
            @SerializedName("inactivatedAt")
            val inActivatedAt: String?
        )
    }

    sealed interface Request {
        data class UnlinkQuery(
            val id: String,
            val name: String,
            val phone: String,
            val di: String,
            val timeStamp: Double,
            val hmac: String,
        ) : Request
    }
}
