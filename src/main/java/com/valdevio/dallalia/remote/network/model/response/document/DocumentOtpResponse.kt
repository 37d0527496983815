/*
 * Holds an OTP token with creation and expiry strings, an alert message, and user, hospital and
 * unit details.
 */
package com.valdevio.dallalia.remote.network.model.response.document

/**
 * receptionDate is the only var, so it alone can be reassigned after construction.
 */
data class DocumentOtpResponse(
    val otpToken: String,
    val createdAt: String,
    val expireDate: String,
    val alertMessage: String,
    val userName: String,
    val hospitalTitle: String,
    val hospitalTel: String,
    var receptionDate: String,
    val unitTitle: String,
)
