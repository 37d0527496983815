/*
 * Carries the fields of one reservation request as an immutable value.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import com.valdevio.dallalia.presentation.common.network.requestbody.ReceptionPaymentBody
import com.valdevio.dallalia.presentation.common.network.requestbody.SymptomBody
import com.valdevio.dallalia.presentation.enumeration.LorraLorType

data class ReservationBody(
    val hospitalId: String,
    val userId: String,
    val familyMemberId: String?,
    val unitKey: String,
    val symptomText: String?,
    val symptom: String?,
    val symptomCategory: SymptomBody? = null,
    val symptomList: List<String>? = null,
    val reservationDate: String,
    val reservationTime: String,
    val comment: String? = null,
    val inflowPath: String? = null,
    val payment: ReceptionPaymentBody? = null,
    val visitType: LorraLorType? = null
)
