/*
 * Telemedicine settings for a unit: receipt and reservation flags, allowed visit and payment
 * types, plus an optional phone and account.
 */
package com.valdevio.dallalia.presentation.model.reception

import java.io.Serializable

data class TelemedicineEnv(
    val receipt: Boolean,
    val reservation: Boolean,
    val visitType: ArrayList<String>?,
    val payType: ArrayList<String>?,
    val phone: String? = null,
    val account: Account? = null
) : Serializable
