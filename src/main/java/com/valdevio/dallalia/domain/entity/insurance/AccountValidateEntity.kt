/*
 * Holds the request and response of a bank-account validation as subtypes of one sealed class, so
 * a `when` can cover both.
 */
package com.valdevio.dallalia.domain.entity.insurance

sealed class AccountValidateEntity {
    data class Request (
        val userDi: String,
        val bank: String,
        val bankCode: String,
        val number: String,
        val holder: String,
        val birthDate: String
    ): AccountValidateEntity()

    /**
     * Adds timestamp and signature to the account fields, and claim requests embed this type.
     */
    data class Response(
        val bank: String,
        val bankCode: String,
        val number: String,
        val holder: String,
        val timestamp: String,
        val signature: String,
    ): AccountValidateEntity()
}
