package com.valdevio.dallalia.shared.model.hospital

/**
 * Sealed with a single Response subtype, so exhaustive when needs one branch.
 */
sealed class TreatmentEntity {
    /**
     * @property avgWaitTime 진료 평균대기 시간(분)
     * @property treatWaiting 진료 대기인원(명)
     * @property waitCountOption currentWait일 경우 대기인원 기준 (예: 10명 = 10명 이상, 대기인원 미제공 = -1)
     * */
    data class Response(
        val avgWaitTime: Double,
        val treatWaiting: Int,
        val waitCountOption: String
    ) : TreatmentEntity()
}
