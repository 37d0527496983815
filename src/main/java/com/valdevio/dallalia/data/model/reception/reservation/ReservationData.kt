/*
 * Carries a reservation registration request and the id its response returns. Hospital, user,
 * unit, date and time are required strings; the family member and symptom fields may be null, and
 * the later optional fields default to null.
 */
package com.valdevio.dallalia.data.model.reception.reservation

import com.valdevio.dallalia.data.model.reception.SymptomData

/**
 * A when over this sealed class needs only the Request and Response branches.
 */
sealed class ReservationData {
    // 진료 예약 등록 Request
    data class Request(
        val hospitalId: String,
        val userId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val symptom: String?,
        val symptomCategory: SymptomData.Request? = null,
        val symptomList: List<String>? = null,
        val reservationDate: String,
        val reservationTime: String,
        val comment: String?=null,
        val inflowPath: String?=null,
        val visitType: String?=null,
    ): ReservationData()

    // 예약 등록 Response
    data class Response(
        val id: String,
    ): ReservationData()
}
