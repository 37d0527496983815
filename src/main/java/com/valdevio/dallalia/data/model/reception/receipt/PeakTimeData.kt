/*
 * Models a response holding one optional, nullable time string.
 */
package com.valdevio.dallalia.data.model.reception.receipt

sealed class PeakTimeData {
    data class Response(
        val afterEnableTime: String?
    ) : PeakTimeData()
}
