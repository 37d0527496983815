/*
 * Carries one schedule entry: a day, start and end time strings, and a night flag.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class ScheduleResponse(
    var startTime: String?,
    var endTime: String?,
    var night: Boolean=false,
    var day: String?
)
