/*
 * Immutable telemedicine settings: receipt and reservation flags, plus optional visit types,
 * payment types, phone number and bank account.
 */
package com.valdevio.dallalia.shared.model.receipt

data class TelemedicineEnv(
    val receipt: Boolean,
    val reservation: Boolean,
    val visitType: List<String>?,
    val payType: List<String>?,
    val phone: String? = null,
    val account: Account? = null,
) {
    data class Account(
        val bank: String?,
        val number: String?,
        val holder: String?
    )
}
