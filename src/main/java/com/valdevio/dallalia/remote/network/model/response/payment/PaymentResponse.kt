/*
 * Holds one payment record: card details, a breakdown of amounts, the hospital's business details,
 * and approval or refund dates.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

/**
 * Card, installment and approval fields default to null or zero, so they can be left out; state,
 * every amount and every hospital field must be supplied.
 */
data class PaymentResponse(
    val cardAlias: String? = null,
    val cardNumber: String? = null,
    val cardCompany: String? = null,
    val installmentPlan: Int = 0,
    val state: String,
    val totalAmount: Int,
    val supplyAmount: Int,
    val tax: Int,
    val serviceAmount: Int,
    val hospitalTitle: String,
    val hospitalTel: String,
    val hospitalAddress: String,
    val hospitalRepresentativeName: String,
    val hospitalBusinessCategory: String,
    val hospitalRegistrationNumber: String,
    val approvalNumber: String? = null,
    val approvalDate: String? = null,
    val refundApprovalDate: String? = null
)
