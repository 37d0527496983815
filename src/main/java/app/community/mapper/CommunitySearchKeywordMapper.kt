/*
 * Converts locally stored recent community search keywords, singly or as a whole list, into
 * response objects carrying each keyword's text and date.
 */
package app.community.mapper

import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity
import data.local.CommunityRecentKeyword

fun CommunityRecentKeyword.toResponse(): CommunitySearchKeywordEntity.Response {
    return CommunitySearchKeywordEntity.Response(
        text,
        date
    )
}

fun List<CommunityRecentKeyword>.toResponseList(): List<CommunitySearchKeywordEntity.Response> {
    return map(CommunityRecentKeyword::toResponse)
}
