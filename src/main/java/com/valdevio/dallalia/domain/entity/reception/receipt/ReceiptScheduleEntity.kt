/*
 * Describes one schedule: nullable start and end times, flags for day off and each break, and two
 * break time ranges.
 */
package com.valdevio.dallalia.domain.entity.reception.receipt

sealed class ReceiptScheduleEntity {

    /**
     * lunch and dinner are non-null even when hasLunchBreak or hasDinnerBreak is false.
     */
    data class Response(
        val startTime: String?,
        val endTime: String?,
        val isDayOff: Boolean,
        val hasLunchBreak: Boolean,
        val hasDinnerBreak: Boolean,
        val lunch: BreakTimeEntity.Response,
        val dinner: BreakTimeEntity.Response
    ) : ReceiptScheduleEntity()
}
