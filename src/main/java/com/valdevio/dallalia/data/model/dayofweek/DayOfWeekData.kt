/*
 * Response, the sole subclass, allows null times and day; night defaults to false.
 */
package com.valdevio.dallalia.data.model.dayofweek

sealed class DayOfWeekData {
    data class Response(
        val startTime: String?,
        val endTime: String?,
        val night: Boolean = false,
        val day: String?
    ) : DayOfWeekData()
}
