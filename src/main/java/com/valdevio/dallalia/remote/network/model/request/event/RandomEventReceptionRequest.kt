/*
 * Carries an event reception whose type is required; other fields default to null when omitted.
 */
package com.valdevio.dallalia.remote.network.model.request.event

data class RandomEventReceptionRequest(
    val type: String,
    val symptomCategory: String? = null,
    val symptomDetail: List<String>?= null, //증상
    val birthDate: String?  = null, //생년월일
    val familyMemberId: String? = null,
    val reservationDate: String? = null,
)
