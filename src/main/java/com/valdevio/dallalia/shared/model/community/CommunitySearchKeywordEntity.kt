/*
 * Holds one search keyword entry as its text plus a Long date.
 */
package com.valdevio.dallalia.shared.model.community

sealed class CommunitySearchKeywordEntity {
    data class Response(
        val text: String,
        val date: Long,
    ) : CommunitySearchKeywordEntity()
}
