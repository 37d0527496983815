/*
 * Holds an optional start and end time string for one break.
 */
package com.valdevio.dallalia.domain.entity.reception.receipt

sealed class BreakTimeEntity {

    data class Response(
        val startTime: String?,
        val endTime: String?
    ) : BreakTimeEntity()
}
