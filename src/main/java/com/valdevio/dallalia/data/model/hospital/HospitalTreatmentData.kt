/*
 * Carries treatment waiting figures: wait-count options, a waiting count and an average wait.
 */
package com.valdevio.dallalia.data.model.hospital

sealed class HospitalTreatmentData {

    data class Response(
        val waitCountOption: List<String>,
        val treatWaiting: Int,
        val avgWaitTime: Double
    ) : HospitalTreatmentData()


}
