/*
 * Groups receipt and reservation flags, visit and pay type lists, and an optional phone and nested
 * account that default to null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class TeleMedicineResponse (
    val receipt: Boolean,
    val reservation: Boolean,
    val visitType: List<String>,
    val payType: List<String>,
    val phone: String? = null,
    val account: TeleAccountResponse? = null,
)
