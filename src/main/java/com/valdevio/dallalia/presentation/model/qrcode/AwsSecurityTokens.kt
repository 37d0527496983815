package com.valdevio.dallalia.presentation.model.qrcode

import org.joda.time.a_2
import org.joda.time.b_2

/**
 * expiration is kept as raw text and handed to a_2 on each isExpired call.
 */
data class AwsSecurityTokens(val accessKeyId: String, val secretAccessKey: String, val sessionToken: String, val expiration: String) {
    fun isExpired(): Boolean {
        return a_2(expiration).C0(b_2.l()).Z(5).m()
    }
}
