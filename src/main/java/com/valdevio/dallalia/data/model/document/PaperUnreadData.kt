/*
 * Sealed type whose single Response case holds four string ids; only familyMemberId may be null.
 */
package com.valdevio.dallalia.data.model.document

sealed class PaperUnreadData {
    data class Response(
        val id: String,
        val familyMemberId: String?,
        val receptionId: String,
        val userId: String
    ) : PaperUnreadData()
}
