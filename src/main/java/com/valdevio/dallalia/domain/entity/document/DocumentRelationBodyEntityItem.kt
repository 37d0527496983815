package com.valdevio.dallalia.domain.entity.document

/**
 * A family member's relation type, as sent to the server; both may be null.
 */
data class DocumentRelationBodyEntityItem(
    val familyType: String?,
    val familyMemberId: String?
)
