/*
 * Models a care tag from the server with its name, image, linked collection and content tag,
 * disease category and general disease names, active flag and timestamps.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed parent whose only subtype shown is Response.
 */
sealed class CareTagResponse {
    /**
     * Gson fills id from the JSON key _id, and only id and active are non-null.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,

        val name: String?,

        val image: ImageEntity.Response?,

        val linkedCollection: String?,

        val linkedContentsTag: String?,

        // 질병 카테고리
        val diseaseCategoryName: String?,

        // 일반적인 병명
        val diseaseGeneralNames: List<String>?,

        // 활성 여부
        val active: Boolean,

        val createdAt: String?,

        val updatedAt: String?,

        val timestamp: String?
    ) : CareTagResponse()
}
