/*
 * Data for one reception payment, nesting document, card, approval and timestamp responses. Every
 * field except changedToOnsite is nullable, so a missing value can reach callers as null. Gson's
 * SerializedName maps the plural JSON key "papers" onto the single DocumentResponse field named
 * paper.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

import com.valdevio.dallalia.remote.network.model.response.document.DocumentResponse
import com.valdevio.dallalia.remote.network.model.response.payment.PaymentCardResponse
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentApprovalEntity
import com.google.gson.annotations.SerializedName

data class ReceptionPaymentInfoResponse(
    val paymentId: String?,
    val type: String?,
    val cardId: String?,
    val installmentPlan: Int?,
    val chargeAmount: Double?,
    val state: String?,
    @SerializedName("papers")
    val paper: DocumentResponse?,
    val card: PaymentCardResponse?,
    val approval: ReceptionPaymentApprovalEntity.Response?,
    val timestamps: ReceptionPaymentTimestampResponse?,
    val changedToOnsite: Boolean,
    val transferAccount: String?,
    val billingKey: String?,
    val payMethod: String?
)
