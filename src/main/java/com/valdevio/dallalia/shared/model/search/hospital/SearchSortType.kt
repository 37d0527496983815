/*
 * Pairs each sort option with the Korean label held in sortType.
 */
package com.valdevio.dallalia.shared.model.search.hospital

enum class SearchSortType(val sortType: String) {
    ACCURACY("관련순"),
    DISTANCE("거리순"),
    POPULAR("인기순"),
    REVIEW("리뷰순")
}
