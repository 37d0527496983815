/*
 * Holds one care tag as an immutable record, using a sealed base with a single Response data
 * class.
 */
package com.valdevio.dallalia.domain.entity.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class CareTagEntity(
) {
    /**
     * Only id and active must be present; every other field, including the image and the name
     * list, may be null.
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
    ) : CareTagEntity()




}
