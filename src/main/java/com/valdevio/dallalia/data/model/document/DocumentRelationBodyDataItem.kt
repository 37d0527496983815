/*
 * Pairs a familyMemberId with a familyType; either may be null.
 */
package com.valdevio.dallalia.data.model.document

data class DocumentRelationBodyDataItem(
    val familyMemberId: String?,
    val familyType: String?
)
