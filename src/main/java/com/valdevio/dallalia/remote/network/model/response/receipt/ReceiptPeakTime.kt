/*
 * Carries one nullable time string, with no other fields.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

data class ReceiptPeakTime(
    val afterEnableTime: String?,
)
