/*
 * Models geocoding responses from two services as one sealed type, so callers can branch on
 * whichever shape was parsed. Gson fills the fields, and SerializedName maps the snake_case JSON
 * keys to camelCase properties.
 */
package com.valdevio.dallalia.shared.model.address.geocoding

import com.google.gson.annotations.SerializedName

sealed class AddressGeoCodeEntity {
    /**
     * Documents is nullable, so callers must handle a missing list apart from an empty one.
     */
    data class KakaoResponse(
        val meta: Meta,
        val documents: List<Item>?
    ): AddressGeoCodeEntity() {
        data class Meta(
            @SerializedName("total_count")
            val totalCount: Int,
            @SerializedName("pageable_count")
            val pageableCount: Int,
            @SerializedName("is_end")
            val isEnd: Boolean
        )
        /**
         * Coordinates x and y stay strings, so they need parsing before any numeric use.
         */
        data class Item(
            @SerializedName("address_name")
            val addressName: String,
            @SerializedName("address_type")
            val addressType: String,
            val x: String, val y: String
        )
    }
    data class NaverResponse(
        val status: String,
        val errorMessage: String? = "",
        val meta: Meta? = null,
        val addresses: List<Address>? = emptyList()
    ): AddressGeoCodeEntity() {
        data class Meta(val totalCount: Int, val page: Int, val count: Int)
        /**
         * Every field defaults to an empty string, unlike the Kakao item, where all four are
         * required.
         */
        data class Address(
            val roadAddress: String = "", val jibunAddress: String = "",
            val x: String = "", val y: String = ""
        )
    }
}
