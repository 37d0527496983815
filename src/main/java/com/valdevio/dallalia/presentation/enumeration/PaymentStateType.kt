package com.valdevio.dallalia.presentation.enumeration

/**
 * The cancel states mirror REQUEST through COMPLETE one for one.
 */
enum class PaymentStateType {
    REQUEST, //결제 요청
    REJECT, //요청 반려 / 요청 취소
    CONFIRM, //결제 중
    FAILURE, //결제 실패
    COMPLETE, //결제 완료
    CANCEL_REQUEST, //취소 요청
    CANCEL_REJECT, //취소 반려
    CANCEL_CONFIRM, //취소 중
    CANCEL_FAILURE, //취소 실패
    CANCEL //취소 완료
}
