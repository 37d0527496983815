/*
 * Device details for marketing logging: only deviceId must be supplied, and phoneModel defaults to
 * Build.MODEL.
 */
package com.valdevio.dallalia.remote.network.model.request.log

import android.os.Build

data class LogMarketingRequest(
    val osType: String = "android",
    val deviceId: String,
    val phoneModel: String = Build.MODEL,
    val androidReferrer: String? = null
)
