/*
 * Models a time range as start and end strings, a night flag that defaults to false, and a
 * nullable day.
 */
package com.valdevio.dallalia.remote.network.model.response.dayofweek

sealed class DayOfWeekResponse {
    data class Response(
        val startTime: String?,
        val endTime: String?,
        val night: Boolean = false,
        val day: String?,
    ) : DayOfWeekResponse()
}
