/*
 * Carries bank, account number and holder as strings, each of which may be null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class AccountResponse(
    val bank: String?,
    val number: String?,
    val holder: String?
)
