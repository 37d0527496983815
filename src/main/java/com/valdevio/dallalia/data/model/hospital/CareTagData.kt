/*
 * Models a care tag as a data class nested under a sealed parent, and reuses ImageEntity.Response
 * for the tag's picture.
 */
package com.valdevio.dallalia.data.model.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class CareTagData {
    /**
     * Only id and active are required; every other field, including the disease names list, may be
     * null.
     */
    data class Response(
        val id: String,
        val name: String?,
        val image: ImageEntity.Response?,
        val linkedCollection: String?,
        val linkedContentsTag: String?,
        val diseaseCategoryName: String?,
        val diseaseGeneralNames: List<String>?,
        val active: Boolean,
        val createdAt: String?,
        val updatedAt: String?,
        val timestamp: String?
    ) : CareTagData()
}
