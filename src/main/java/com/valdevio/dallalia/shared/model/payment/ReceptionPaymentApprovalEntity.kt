/*
 * Carries the fields of a payment approval reply: card or bank details, approval and refund
 * numbers, and charged, cancelled and tax amounts; the base class is Serializable so a response
 * can be passed on as a serialized object.
 */
package com.valdevio.dallalia.shared.model.payment

sealed class ReceptionPaymentApprovalEntity : java.io.Serializable {
    /**
     * The amounts, tax and installmentPlan are non-null Int, while every text field is a nullable
     * String.
     */
    data class Response(
        val accountBankCode: String?,
        val accountBankName: String?,
        val approvalDate: String?,
        val approvalNumber: String?,
        val cancelAmount: Int,
        val cardCompanyName: String?,
        val cardNum4Print: String?,
        val cardNumber: String?,
        val chargeAmount: Int,
        val date: String?,
        val imageUrl: String?,
        val installmentPlan: Int,
        val message: String?,
        val nickName: String?,
        val payToken: String?,
        val refundApprovalDate: String?,
        val refundApprovalNumber: String?,
        val responseCode: String?,
        val tax: Int,
        val payMethodName: String?
    ) : ReceptionPaymentApprovalEntity()
}
