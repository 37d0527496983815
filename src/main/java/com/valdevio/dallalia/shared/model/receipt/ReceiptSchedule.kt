/*
 * Models receipt hours as nullable start and end strings, a day-off flag, and lunch and dinner
 * breaks with presence flags.
 */
package com.valdevio.dallalia.shared.model.receipt

data class ReceiptSchedule(
    val startTime: String?,
    val endTime: String?,
    val isDayOff: Boolean,
    val hasLunchBreak: Boolean,
    val hasDinnerBreak: Boolean,
    val lunch: BreakTime,
    val dinner: BreakTime,
) {
    data class BreakTime(
        val startTime: String?,
        val endTime: String?,
    )
}
