/*
 * Holds one body temperature reading with its measuring point and optional condition; only
 * bodyTemperature and birthDate can be reassigned after construction.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class BodyTemperature(
    val type: String,
    var bodyTemperature: Double,
    val bodyTemperatureCondition: BodyTemperatureCondition? = null,
    val measuringPoint: String,
    val familyMemberId: String? = null,
    val userId: String? = null,
    var birthDate: String? = null
)
