/*
 * Holds fifteen required, immutable strings in one data class, so equality, hashing, toString and
 * copy cover every field.
 */
package com.valdevio.dallalia.shared.model.payment

data class CardGenerateEntity(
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
    val SIGN: String,
    val NICE_WEBVIEW_URL: String
)
