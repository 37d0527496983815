/*
 * Holds a payment receipt's card, amount, hospital and approval details; card and approval fields
 * start as null.
 */
package com.valdevio.dallalia.presentation.model.medical_record

/**
 * Only state, the four amounts and the six hospital fields must be passed; the rest have defaults.
 */
data class PaymentReceipt(
    val cardAlias: String? = null,
    val cardNumber: String? = null,
    val cardCompany: String? = null,
    val installmentPlan : Int = 0,
    val state : String,
    val totalAmount : Int,
    val supplyAmount : Int,
    val tax : Int,
    val serviceAmount : Int,
    val hospitalTitle : String,
    val hospitalTel : String,
    val hospitalAddress : String,
    val hospitalRepresentativeName : String,
    val hospitalBusinessCategory : String,
    val hospitalRegistrationNumber : String,
    val approvalNumber : String? = null,
    val approvalDate : String? = null,
    val refundApprovalDate : String? = null,
)
