/*
 * Holds a frequently used clinic as Gson reads it, mapping the JSON key "_id" to id.
 */
package com.valdevio.dallalia.shared.model.clinic

import com.google.gson.annotations.SerializedName

sealed class FrequentlyClinicsEntity {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val name: String,
        val url: String,
        val checked: Boolean,
        val order: Int,
        val bgColor: String
    ): FrequentlyClinicsEntity() {
        /**
         * Adds a leading hash, so bgColor "1A2B3C" gives "#1A2B3C".
         */
        fun getHexColor() = "#$bgColor"
    }
}
