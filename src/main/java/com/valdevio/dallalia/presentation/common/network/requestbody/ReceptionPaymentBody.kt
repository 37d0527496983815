/*
 * Carries the chosen payment type, with an optional card id and prescription agreement flag.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.enumeration.PaymentType
import java.io.Serializable

data class ReceptionPaymentBody(
    val type: PaymentType, // 결제 방식
    val cardId: String? = null,
    val isAgreePrescription: Boolean? = null
) : Serializable
