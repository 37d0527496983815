/*
 * Holds the upper-case fields returned for a card generation request, all as non-null strings,
 * including an OTP token, a signature and a card info URL.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

data class PaymentCardGenerateResponse(
    val TR_ID: String,
    val TRANS_DT: String,
    val MID: String,
    val PARTNER_CODE: String,
    val OTP_TOKEN: String,
    val METHOD: String,
    val OS_TYPE: String,
    val M_NUM: String,
    val B_DAY: String,
    val SEX: String,
    val M_NAME: String,
    val C_INFO_URL: String,
    val RESULT_PAGE: String,
    val SIGN: String
)
