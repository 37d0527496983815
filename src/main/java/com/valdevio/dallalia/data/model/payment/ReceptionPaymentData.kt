/*
 * Describes one reception payment response: its identifiers, amount and state, plus nested paper,
 * card, approval and timestamp responses.
 */
package com.valdevio.dallalia.data.model.payment

import com.valdevio.dallalia.data.model.card.PaymentCardInfoData
import com.valdevio.dallalia.data.model.payment.state.PaymentStateData
import com.valdevio.dallalia.data.model.payment.type.PaymentTypeData
import com.valdevio.dallalia.data.model.receipt.PapersInfoData
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentApprovalEntity

sealed class ReceptionPaymentData {
    /**
     * Every property except changedToOnsite is nullable, and none has a default, so each must be
     * passed explicitly and readers must handle missing values; changedToOnsite is the only
     * property that can never be null.
     */
    data class Response(
        val paymentId: String?,
        val type: PaymentTypeData?,
        val cardId: String?,
        val installmentPlan: Int?,
        val chargeAmount: Double?,
        val state: PaymentStateData?,

        val paper: PapersInfoData.Response?,
        val card: PaymentCardInfoData.Response?,
        val approval: ReceptionPaymentApprovalEntity.Response?,
        val timestamps: ReceptionPaymentTimestampData.Response?,

        val changedToOnsite: Boolean,

        val transferAccount: String?,
        val billingKey: String?,
        val payMethod: String?,
    ) : ReceptionPaymentData()
}
