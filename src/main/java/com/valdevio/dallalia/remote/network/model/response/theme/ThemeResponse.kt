/*
 * Describes one theme from the network, with Gson mapping the JSON field highlighting to
 * isHighlighting. isSelected is the only mutable field and starts as false.
 */
package com.valdevio.dallalia.remote.network.model.response.theme

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

sealed class ThemeResponse {
    data class Response(
        val id: String?,
        val index: Int,
        @SerializedName("highlighting") val isHighlighting: Boolean,
        val title: String,
        val image: ImageEntity.Response?,
        val description: String?,
        var isSelected: Boolean = false,
    ) : ThemeResponse()
}
