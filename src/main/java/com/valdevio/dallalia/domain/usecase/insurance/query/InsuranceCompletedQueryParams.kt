/*
 * Holds the user and insurance identifiers for a completed-insurance query.
 */
package com.valdevio.dallalia.domain.usecase.insurance.query

data class InsuranceCompletedQueryParams(
    val userDi : String,
    val insuranceId : String
)
