/*
 * Holds one reception's payment details, linking card, papers and timestamps; every field except
 * changedToOnsite may be null.
 */
package com.valdevio.dallalia.domain.entity.reception

import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.payment.PaymentCardEntity

/**
 * Data class equality compares all eleven fields, nested papers, card and timestamps included,
 * through their own equals.
 */
data class ReceptionPaymentEntity(
    val paymentId: String?,
    val type: String?,
    val cardId: String?,
    val installmentPlan: Int?,
    val chargeAmount: Double?,
    val state : String?,
    val papers: DocumentEntity?,
    val card: PaymentCardEntity?,
    val timestamps :ReceptionPaymentTimestampEntity?,
    val changedToOnsite: Boolean,
    val transferAccount: String?
)
