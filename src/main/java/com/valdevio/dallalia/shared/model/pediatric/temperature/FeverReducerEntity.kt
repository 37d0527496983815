/*
 * Holds one fever reducer record, read with Gson, with its name, type, form and main image.
 */
package com.valdevio.dallalia.shared.model.pediatric.temperature

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

sealed class FeverReducerEntity {
    data class Response(
        @SerializedName("_id") val id: String,
        val active: Boolean = true,
        val feverReducerName: String,
        val feverReducerType: String,
        val feverReducerForm: String,
        val mainImage: ImageEntity.Response,
    ) : FeverReducerEntity()
}
