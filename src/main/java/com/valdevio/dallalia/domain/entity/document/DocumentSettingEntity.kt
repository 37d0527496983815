package com.valdevio.dallalia.domain.entity.document

/**
 * Whether documents are issued automatically; null when the server did not say.
 */
data class DocumentSettingEntity(
    val use: Boolean?
)
