/*
 * Holds one page of hospital bookmarks: the items, plus totalCount, skip and limit for paging.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

data class HospitalBookmarkResponse(
    val items: List<HospitalBookmarked>,
    val totalCount: Int,
    val skip: Int,
    val limit: Int
)
