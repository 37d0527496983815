/*
 * Models a link response read by Gson, where the JSON key urlOpenType fills type; either field may
 * be null.
 */
package com.valdevio.dallalia.shared.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

sealed class LinkEntity : Serializable {
    data class Response(
        @SerializedName("urlOpenType") val type: String?,
        val url: String?
    ) : LinkEntity()
}
