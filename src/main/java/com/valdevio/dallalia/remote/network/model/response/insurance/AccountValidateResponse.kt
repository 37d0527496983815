/*
 * Carries a validated account's bank, bank code, number and holder, plus a timestamp and
 * signature.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class AccountValidateResponse(
    val bank: String,
    val bankCode: String,
    val number: String,
    val holder: String,
    val timestamp: String,
    val signature: String
)
