/*
 * Holds one page of list items with its paging counters and hands those counters to the UI as a
 * ResultState.
 */
package com.valdevio.dallalia.presentation.model.base

import com.valdevio.dallalia.presentation.model.ResultState

data class ResultModel<T>(
    val totalCount: Int,
    val skip: Int,
    val limit: Int,
    val items: List<T> // 데이터 리스트
) {
    fun getResultState(): ResultState {
        return ResultState(
            skip = skip,
            limit = limit,
            totalCount = totalCount
        )
    }
}
