/*
 * Puts a reservation's outgoing request and its reply under one sealed parent, so a `when` over
 * ReservationEntity has only Request and Response to cover. The reply carries just the new
 * reservation's id.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity

/**
 * In Request, familyMemberId, symptomText and symptom are nullable but have no default, so every
 * call must pass them, even as null. The date and time stay plain strings.
 */
sealed class ReservationEntity{

    // Request
    data class Request(
        val hospitalId: String,
        val userId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val symptom: String?,
        val symptomCategory: SymptomEntity.Request? = null,
        val symptomList: List<String>? = null,
        val reservationDate: String,
        val reservationTime: String,
        val comment: String? = null,
        val inflowPath: String? = null,
        val visitType: String? = null
    ): ReservationEntity()

    // Response
    data class Response(
        val id: String
    ): ReservationEntity()

}
