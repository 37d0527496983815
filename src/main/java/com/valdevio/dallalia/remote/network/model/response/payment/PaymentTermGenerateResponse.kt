/*
 * Has the same shape as the password response, except that TYPE replaces OTP_TOKEN, and all eight
 * fields are required Strings.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

data class PaymentTermGenerateResponse(
    val TR_ID: String,
    val TRANS_DT: String,
    val MID: String,
    val PARTNER_CODE: String,
    val METHOD: String,
    val RESULT_PAGE: String,
    val TYPE: String,
    val SIGN: String
)
