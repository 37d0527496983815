package com.valdevio.dallalia.presentation.enumeration

/**
 * 병원 검색 결과 정렬 타입
 */
enum class SearchSortType(val sortType: String) {
    /**
     * sortType is Korean text for each order, e.g. ACCURACY is 관련순.
     */
    ACCURACY("관련순"), DISTANCE("거리순"),
    POPULAR("인기순"), REVIEW("리뷰순")
}
