package com.valdevio.dallalia.domain.entity.document

/**
 * The family relations sent for document issuance, one item per family member.
 */
data class DocumentRelationBodyEntity(
    val items: List<DocumentRelationBodyEntityItem>
)
