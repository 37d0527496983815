package com.valdevio.dallalia.feature.search.filter

/**
 * Boolean 콜백 구현 I.
 */
class BoolCallbackAdapterI(
    private val receiver: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    /**
     * 콜백 값 전달 수행.
     *
     * @param value 입력 값
     */
    override fun invoke(value: Boolean) {
        // Passes the value through unchanged, with no inversion, filtering or deduplication here.
        receiver(value)
    }
}
