/*
 * Holds one nullable time string, afterEnableTime, as the only response field.
 */
package com.valdevio.dallalia.domain.entity.reception.receipt

sealed class PeakTimeEntity {

    data class Response(
        val afterEnableTime: String?
    ) : PeakTimeEntity()
}
