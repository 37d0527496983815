package com.valdevio.dallalia.shared.model.reception

import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentApprovalEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentTimestampEntity
import com.valdevio.dallalia.shared.model.payment.card.PaymentCardInfoEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentStateTypeEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentTypeEntity
import com.valdevio.dallalia.shared.model.receipt.PapersInfoEntity

/**
 * Neither this class nor Response implements Serializable, so unlike ReceptionInformationEntity it
 * cannot go through Java serialization.
 */
sealed class ReceptionPaymentInfoEntity {
    /**
     * Only changedToOnsite is non-null; every other field may be absent, so readers must handle a
     * missing id, amount, state or method.
     */
    data class Response(
        val paymentId: String?, // 결제 id
        val type: PaymentTypeEntity?, // 결제 종류
        val cardId: String?, // 카드 id
        val installmentPlan: Int?, // 할부개월
        val chargeAmount: Double?, // 결제금액
        val state: PaymentStateTypeEntity?, // 결제 상태
        val papers: PapersInfoEntity.Response?, // 서류 구매 정보
        val card: PaymentCardInfoEntity.Response?, // 카드 정보
        val approval: ReceptionPaymentApprovalEntity.Response?, // 승인 정보
        val timestamps: ReceptionPaymentTimestampEntity.Response?, // 시간 정보
        val changedToOnsite: Boolean, // 현장 결제로 전환되었는지
        val transferAccount: String?, // 계좌 정보
        val billingKey: String?, // 빌링키
        val payMethod: PayMethodType? // 결제 수단
    )
}
