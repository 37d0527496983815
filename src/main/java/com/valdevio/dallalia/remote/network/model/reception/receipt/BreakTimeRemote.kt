/*
 * Holds a break-time response whose start and end times are nullable strings.
 */
package com.valdevio.dallalia.remote.network.model.reception.receipt

sealed class BreakTimeRemote {
    data class Response(
        val startTime: String?,
        val endTime: String?,
    ): BreakTimeRemote()
}
