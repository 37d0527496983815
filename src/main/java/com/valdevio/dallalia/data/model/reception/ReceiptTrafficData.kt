package com.valdevio.dallalia.data.model.reception

/**
 * 접수 혼잡 데이터
 *
 * @property waitingConfirm 현재 접수 대기 수
 * @property state 접수 혼잡 상태 [ReceiptTrafficTypeData]
 * @property message 접수 혼잡 메시지
 */
data class ReceiptTrafficData(val waitingConfirm: Int, val state: String, val message: String)
