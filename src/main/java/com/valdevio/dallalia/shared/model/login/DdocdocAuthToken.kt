/*
 * Holds a Gson-mapped token response, with helpers for a "Bearer"-prefixed header value and a
 * scope check.
 */
package com.valdevio.dallalia.shared.model.login

import com.google.gson.annotations.SerializedName

sealed class DdocdocAuthToken {
    data class Response(
        val scope: String?,
        val token: String?,
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("refresh_token") val refreshToken: String,
        @SerializedName("expires_in") val expiresIn: Int
    ) : DdocdocAuthToken() {
        companion object {
            val EMPTY = Response("", "", "", "", 0)
        }

        fun getBearerToken() = "Bearer $accessToken"

        /**
         * True only when scope is non-null and contains "dormant-users" as a substring; a null
         * scope gives false.
         */
        val isDravaVan: Boolean
            get() = scope?.contains("dormant-users") ?: false
    }
}
