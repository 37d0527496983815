/*
 * Ids of one unread paper; only familyMemberId may be null.
 */
package com.valdevio.dallalia.domain.entity.document

sealed class PaperUnreadEntity {
    data class Response(
        val id: String,
        val familyMemberId: String?,
        val receptionId: String,
        val userId: String
    ) : PaperUnreadEntity()
}
