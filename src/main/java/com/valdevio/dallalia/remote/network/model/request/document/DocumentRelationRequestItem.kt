/*
 * Describes one family relation by member id and family type, both of which may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.document

data class DocumentRelationRequestItem(
    val familyMemberId: String?,
    val familyType: String?
)
