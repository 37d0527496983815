/*
 * Holds start and end times, which may be null, plus day-off and lunch-break flags and separate
 * lunch and dinner break times.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

data class ReceiptSchedule(
    val startTime: String?,
    val endTime: String?,
    val isDayOff: Boolean,
    val hasLunchBreak: Boolean,
    val lunch: ReceiptBreakTime,
    val dinner: ReceiptBreakTime
)
