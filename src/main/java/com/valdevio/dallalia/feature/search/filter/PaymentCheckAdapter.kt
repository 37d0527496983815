package com.valdevio.dallalia.feature.search.filter

/**
 * 결제 체크 변경 콜백 구현.
 */
class PaymentCheckAdapter(
    private val viewModel: SearchFilterViewModel,
) : (Boolean) -> Unit {
    /**
     * 체크 상태를 전달한다.
     *
     * @param checked 체크 상태
     */
    override fun invoke(checked: Boolean) = viewModel.setOptionThree(checked)
}
