package com.valdevio.dallalia.data.model.reception

import com.valdevio.dallalia.data.model.document.DocumentData
import com.valdevio.dallalia.data.model.payment.PaymentCardData

/**
 * 접수 결제 정보 데이터
 *
 * @property paymentId 결제 고유 아이디
 * @property type 결제 방식 유형
 * @property cardId 결제에 사용된 카드의 고유 아이디
 * @property installmentPlan 할부 개월 수
 * @property chargeAmount 결제 금액
 * @property state 결제 상태
 * @property papers 결과 확인서 정보
 * @property card 결제 카드 정보
 * @property timestamps 결제 타임스탬프 정보
 * @property changedToOnsite 현장 결제 전환 여부
 * @property transferAccount 환불 시 사용할 계좌 정보
 */
data class ReceptionPaymentData(
    val paymentId: String?,
    val type: String?,
    val cardId: String?,
    val installmentPlan: Int?,
    val chargeAmount: Double?,
    val state: String?,
    val papers: DocumentData?,
    val card: PaymentCardData?,
    val timestamps: ReceptionPaymentTimestampData?,
    val changedToOnsite: Boolean,
    val transferAccount: String?
)
