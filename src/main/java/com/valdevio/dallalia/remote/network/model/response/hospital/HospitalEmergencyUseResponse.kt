/*
 * Wraps a single boolean, use, for a hospital's emergency-use state.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

data class HospitalEmergencyUseResponse(
    val use: Boolean
)
