/*
 * Immutable record where only type is required; every other field defaults to null when omitted.
 */
package com.valdevio.dallalia.presentation.model.event

data class ReceptionInfo(
	val type: String,
	val symptomCategory: String? = null,
	val symptomDetail: List<String>? = null,
	val birthDate: String? = null,
	val familyMemberId: String? = null,
	val reservationDate: String? = null
)
