package com.valdevio.dallalia.data.model.reception

/**
 * 접수 결제 타임스탬프 데이터
 *
 * @property request 결제 등록 시간
 * @property reject 결제 등록 거절 시간
 * @property confirm 결제 수락 시간
 * @property failure 결제 수락 거절 시간
 * @property complete 결제 수락 완료 시간
 * @property cancelRequest 결제 취소 요청 시간
 * @property cancelReject 결제 취소 거절 시간
 * @property cancelConfirm 결제 취소 수락 시간
 * @property cancelFailure 결제 취소 실패 수락 시간
 * @property cancel 결제 취소 시간
 */
data class ReceptionPaymentTimestampData(
    val request: String?,
    val reject: String?,
    val confirm: String?,
    val failure: String?,
    val complete: String?,
    val cancelRequest: String?,
    val cancelReject: String?,
    val cancelConfirm: String?,
    val cancelFailure: String?,
    val cancel: String?
)
