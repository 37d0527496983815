/*
 * Carries waiting data: the wait count options, the number waiting as an Int and the average wait
 * time as a Double.
 */
package com.valdevio.dallalia.domain.entity.hospital

sealed class HospitalTreatmentEntity(
) {
    data class Response(
        val waitCountOption: List<String>,
        val treatWaiting: Int,
        val avgWaitTime: Double
    ) : HospitalTreatmentEntity()

}
