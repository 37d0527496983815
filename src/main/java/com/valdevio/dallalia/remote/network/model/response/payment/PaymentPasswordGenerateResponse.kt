/*
 * Immutable data class holding eight required String fields of a payment response, with equality
 * and copy generated by the data modifier.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

data class PaymentPasswordGenerateResponse(
    val TR_ID: String,
    val TRANS_DT: String,
    val MID: String,
    val PARTNER_CODE: String,
    val OTP_TOKEN: String,
    val METHOD: String,
    val RESULT_PAGE: String,
    val SIGN: String
)
