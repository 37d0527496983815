/*
 * Carries treatment wait data: wait-count option strings, a waiting count and an average wait
 * time.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

sealed class HospitalTreatmentResponse {
    data class Response(
        val waitCountOption: List<String>,
        val treatWaiting: Int,
        val avgWaitTime: Double
    ) : HospitalTreatmentResponse()

}
