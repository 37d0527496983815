/*
 * Holds schedule data: nullable start and end times, a day-off flag, and lunch and dinner breaks
 * that stay non-null whatever their has-break flags say.
 */
package com.valdevio.dallalia.remote.network.model.reception.receipt

sealed class ReceiptScheduleRemote {

    data class Response(
        val startTime: String?,
        val endTime: String?,
        val isDayOff: Boolean,
        val hasLunchBreak: Boolean,
        val hasDinnerBreak: Boolean,
        val lunch: BreakTimeRemote.Response,
        val dinner: BreakTimeRemote.Response,
    ) : ReceiptScheduleRemote()

}
