package com.valdevio.dallalia.feature.search.filter

import kotlinx.coroutines.flow.FlowCollector

/**
 * 필터 상태 목록 매핑 구현 G.
 */
class FilterListMapperG(
    private val downstream: FlowCollector<List<*>>,
) : FlowCollector<FilterContract.FilterState> {
    /**
     * 상태값을 매핑해 다운스트림으로 전달한다.
     *
     * @param value 입력 요소 값
     */
    override suspend fun emit(value: FilterContract.FilterState) = downstream.emit(value.getDisplayedEquipmentList())
}
