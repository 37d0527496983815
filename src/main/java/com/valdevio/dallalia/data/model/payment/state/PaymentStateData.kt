package com.valdevio.dallalia.data.model.payment.state

/**
 * Declaration order fixes each state's ordinal, so reordering changes any comparison or
 * ordinal-based mapping.
 */
enum class PaymentStateData {
    /**
     * 접수
     */
    REQUEST,

    /**
     * 병원에서 거절
     */
    REJECT,

    /**
     * 병원에서 수락
     */
    CONFIRM,

    /**
     * 병원에서 처리실패
     */
    FAILURE,

    /**
     * 결제 완료(진료 완료)
     */
    COMPLETE,

    /**
     * 접수 취소
     */
    CANCEL_REQUEST,

    /**
     * 취소가 불가능 함
     */
    CANCEL_REJECT,

    /**
     * 취소 완료
     */
    CANCEL_CONFIRM,

    /**
     * 취소 실패
     */
    CANCEL_FAILURE,

    /**
     * 최종 취소
     */
    CANCEL,
}
