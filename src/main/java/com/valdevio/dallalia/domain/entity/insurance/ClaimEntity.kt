/*
 * Defines the claim submission request, and a response that returns only an _id.
 */
package com.valdevio.dallalia.domain.entity.insurance

sealed class ClaimEntity {
    /**
     * Nullable fields default to null and may be omitted, and account takes a whole validation
     * response, including its signature.
     */
    data class Request (
        val userDi: String,
        val receptionIds: List<String>,
        val insuranceCompanyId: String,
        val familyMemberId: String? = null,
        val insurantName: String,
        val ssn: String? = null, // 주민등록번호
        val phone: String,
        val birthDate: String,
        val accidentDate: String,
        val accidentType: String? = null,
        val diagnosisName: String? = null,
        val accidentSite: String? = null,
        val injuryType: String? = null,
        val account: AccountValidateEntity.Response? = null
    )

    data class Response(
        val _id: String
    )
}
