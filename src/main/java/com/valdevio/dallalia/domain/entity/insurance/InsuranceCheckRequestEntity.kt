/*
 * Holds the inputs for an insurance check; the user identifier and SSN may be null.
 */
package com.valdevio.dallalia.domain.entity.insurance

data class InsuranceCheckRequestEntity(
    val userDi: String?,
    val accidentDate: String,
    val insuranceCompanyId: String,
    val ssn: String?
)
