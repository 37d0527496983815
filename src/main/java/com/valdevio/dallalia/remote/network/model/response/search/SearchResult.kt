package com.valdevio.dallalia.remote.network.model.response.search

/**
 * 전체 카운트, skip, limit, 리스트들 가지고 있음
 * */
data class SearchResult<T>(
    val totalCount: Int? = 0,
    val skip: Int? = 0,
    val limit : Int? = 0,
    val items : List<T>
)
