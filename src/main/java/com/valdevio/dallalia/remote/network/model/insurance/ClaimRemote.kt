/*
 * Groups a claim's outgoing payload and its reply, which carries only an _id string.
 */
package com.valdevio.dallalia.remote.network.model.insurance

import com.valdevio.dallalia.remote.network.model.response.insurance.AccountValidateResponse

sealed class ClaimRemote{
	/**
	 * Optional fields default to null, so a caller must supply only the user, reception, company,
	 * insurant, phone and date values.
	 */
	data class Request(
		val userDi: String,
		val receptionIds: List<String>,
		val insuranceCompanyId: String,
		val familyMemberId: String? = null,
		val insurantName: String,
		val ssn: String? = null,
		val phone: String,
		val birthDate: String,
		val accidentDate: String,
		val accidentType: String? = null,
		val diagnosisName: String? = null,
		val accidentSite: String? = null,
		val injuryType: String? = null,
		val account : AccountValidateResponse? = null,
	)

	data class Response(
		val _id: String
	)
}
