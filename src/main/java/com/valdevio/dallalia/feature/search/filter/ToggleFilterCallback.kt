package com.valdevio.dallalia.feature.search.filter

import app.search.filter.SearchFilterSelectionItem

/**
 * 필터 토글 콜백 구현.
 */
class ToggleFilterCallback(
    private val onChanged: (SearchFilterSelectionItem) -> Unit,
    private val item: SearchFilterSelectionItem,
) : (Boolean) -> Unit {
    /**
     * 항목의 선택 상태를 반전해 변경 콜백으로 전달한다.
     *
     * @param checked 클릭 시 체크 상태 (사용하지 않음)
     */
    override fun invoke(checked: Boolean) {
        // The checked argument is ignored; the new state always flips the item captured at
        // construction.
        onChanged(item.copy(isSelected = !item.isSelected))
    }
}
