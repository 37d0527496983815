/*
 * Describes one insurance company with its agreements and its diagnosis, accident and injury
 * string options.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class InsuranceCompanyResponse(
    val _id: String,
	val icon: String,
	val name: String,
    val agreements: List<InsuranceAgreement>? = emptyList(),
	val diagnosisName: List<String>,
	val accidentType: List<String>,
	val accidentSite: List<String>,
    val injuryType: List<String>
)
