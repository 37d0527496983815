package com.valdevio.dallalia.presentation.model.qrcode

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * expiration is kept as raw text and handed to DateTime on each isExpired call.
 */
data class AwsSecurityTokens(val accessKeyId: String, val secretAccessKey: String, val sessionToken: String, val expiration: String) {
    fun isExpired(): Boolean {
        return DateTime(expiration).withZone(DateTimeZone.UTC).minusMinutes(5).isBeforeNow
    }
}
