/*
 * Holds accident date and company id; userDi and ssn may be null.
 */
package com.valdevio.dallalia.data.model.insurance

data class InsuranceCheckRequestData(
    val userDi: String?,
    val accidentDate: String,
    val insuranceCompanyId: String,
    val ssn: String?
)
