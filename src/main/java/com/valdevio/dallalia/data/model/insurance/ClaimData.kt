/*
 * Nests two data classes: a request carrying person, accident and account details, and a response
 * holding a single _id string.
 */
package com.valdevio.dallalia.data.model.insurance

sealed class ClaimData {
    /**
     * Fields defaulting to null may be left out by callers when constructing a request.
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
        val account: AccountValidateData.Response? = null
    )
    data class Response(val _id: String)
}
