package com.valdevio.dallalia.feature.search.filter

/**
 * 초기화 클릭 콜백 구현.
 */
class ClickClearRefAdapter(
    private val viewModel: SearchFilterViewModel,
) : () -> Unit {
    /**
     * 초기화 클릭을 처리한다.
     */
    override fun invoke() = viewModel.onClickClear()
}
