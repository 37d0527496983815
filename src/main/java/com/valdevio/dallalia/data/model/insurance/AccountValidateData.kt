/*
 * Groups the request and response of an account validation under one sealed type, so callers can
 * match both cases exhaustively.
 */
package com.valdevio.dallalia.data.model.insurance

sealed class AccountValidateData {
    data class Request(
        val userDi: String,
        val bank: String,
        val bankCode: String,
        val number: String,
        val holder: String,
        val birthDate: String
    ): AccountValidateData()

    /**
     * Holds the account fields plus a timestamp and signature, all kept as strings.
     */
    data class Response(
        val bank: String,
        val bankCode: String,
        val number: String,
        val holder: String,
        val timestamp: String,
        val signature: String
    ): AccountValidateData()
}
