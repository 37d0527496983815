/*
 * Holds the OTP details for a paper medical document and gives display forms of the hospital phone
 * number and the reception date.
 */
package com.valdevio.dallalia.presentation.app.document.model.entity

import android.telephony.PhoneNumberUtils
import va.DateFormatter2
import java.util.Locale
import org.joda.time.DateTime

/**
 * 종이 의료 문서 OTP정보
 */
data class PaperOtp(
    val otpToken: String,
    val createdAt: String,
    val expireDate: String,
    val alertMessage: String,
    val userName: String,
    val hospitalTitle: String,
    val hospitalTel: String,
    var receptionDate: String,
    val unitTitle: String
) {

    /**
     * Formats for the device's default country, and shows the raw hospitalTel when formatNumber
     * returns null.
     */
    fun formattedHospitalTel(): String = PhoneNumberUtils.formatNumber(hospitalTel, Locale.getDefault().country) ?: hospitalTel

    /**
     * 접수일
     */
    fun formattedReceptionDate() = DateFormatter2.formatDate(DateTime(receptionDate))
}
