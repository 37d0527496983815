/*
 * Holds a response made of only an identifier, with Gson mapping the JSON key "_id" to id.
 */
package com.valdevio.dallalia.shared.model.common

import com.google.gson.annotations.SerializedName

sealed class ResultOnlyIdEntity {
    data class Response(
        @SerializedName("_id")
        val id: String
    ): ResultOnlyIdEntity()
}
