package com.valdevio.dallalia.feature.search.filter

/**
 * 서류 체크 변경 콜백 구현.
 */
class DocumentCheckAdapter(
    private val viewModel: SearchFilterViewModel,
) : (Boolean) -> Unit {
    /**
     * 체크 상태를 전달한다.
     *
     * @param checked 체크 상태
     */
    override fun invoke(checked: Boolean) = viewModel.setOptionOne(checked)
}
