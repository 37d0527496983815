package com.valdevio.dallalia.data.model.receipt.state

/**
 * 접수 요청 상태 유형 데이터
 */
enum class ReceiptTrafficTypeData {
    /**
     * 여유 상태
     */
    GREEN,

    /**
     * Declared between GREEN and RED; reordering entries changes each ordinal.
     */
    YELLOW,

    /**
     * 혼잡 상태
     */
    RED
}
