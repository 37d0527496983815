/*
 * Holds a bank, account number and holder, each of which may be null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class TeleAccountResponse(
    val bank: String?,
    val number: String?,
    val holder: String?,
)
