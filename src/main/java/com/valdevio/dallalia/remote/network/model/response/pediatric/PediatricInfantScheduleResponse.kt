/*
 * Wraps one boolean schedule result, which defaults to false.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricInfantScheduleResponse(
    var pediatricScheduleResult: Boolean = false
)
