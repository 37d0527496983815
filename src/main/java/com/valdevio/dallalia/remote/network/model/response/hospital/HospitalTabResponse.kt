/*
 * Carries four boolean flags from a response, one for each named hospital tab.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

data class HospitalTabResponse(
    val promotion: Boolean,
    val review: Boolean,
    val hospitalInfo: Boolean,
    val event: Boolean
)
