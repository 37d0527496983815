/*
 * Models a reception payment. Request holds the payment type, billing key, pay method and
 * prescription agreement. Response describes the resulting payment and nests card, paper, approval
 * and timestamp details as their own Response types.
 */
package com.valdevio.dallalia.shared.model.payment

import com.valdevio.dallalia.shared.model.payment.card.PaymentCardInfoEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentStateTypeEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentTypeEntity
import com.valdevio.dallalia.shared.model.receipt.PapersInfoEntity

sealed class ReceptionPaymentEntity {
    /**
     * isAgreePrescription defaults to null, so a Request can be built from the first three values
     * alone.
     */
    data class Request(
        val type: String?,
        val billingKey: String?,
        val payMethod: String?,
        val isAgreePrescription: Boolean? = null
    )
    /**
     * changedToOnsite is the only non-nullable field, so every Response must be given it, while
     * any other value may be null.
     */
    data class Response(
        val paymentId: String?,
        val type: PaymentTypeEntity?,
        val cardId: String?,
        val installmentPlan: Int?,
        val chargeAmount: Double?,
        val state: PaymentStateTypeEntity?,
        val paper: PapersInfoEntity.Response?,
        val card: PaymentCardInfoEntity.Response?,
        val approval: ReceptionPaymentApprovalEntity.Response?,
        val timestamps: ReceptionPaymentTimestampEntity.Response?,
        val changedToOnsite: Boolean,
        val transferAccount: String?,
        val billingKey: String?,
        val payMethod: String?
    ) : ReceptionPaymentEntity()
}
