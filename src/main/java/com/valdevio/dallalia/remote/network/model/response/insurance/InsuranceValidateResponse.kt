/*
 * Immutable record of an insurance name with bank, bank code, number and holder, none nullable.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class InsuranceValidateResponse(
    val insuranceName: String,
    val bank: String,
    val bankCode: String,
    val number: String,
    val holder: String,
)
