package com.valdevio.dallalia.feature.search.filter

/**
 * 뒤로가기 클릭 콜백 구현.
 */
class ClickBackRefAdapter(
    private val viewModel: SearchFilterViewModel,
) : () -> Unit {
    /**
     * 뒤로가기 클릭을 처리한다.
     */
    override fun invoke() = viewModel.onClickBack()
}
