/*
 * Holds one receipt break time as start and end strings.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

/**
 * Either bound may be null.
 */
data class ReceiptBreakTime(
    val startTime: String?,
    val endTime: String?
)
