/*
 * Models a response with an optional start and end time.
 */
package com.valdevio.dallalia.data.model.reception.receipt

sealed class BreakTimeData {
    data class Response(
        val startTime: String?,
        val endTime: String?
    ) : BreakTimeData()
}
