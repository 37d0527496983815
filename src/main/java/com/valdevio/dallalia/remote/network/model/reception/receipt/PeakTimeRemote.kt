/*
 * Holds a peak-time response carrying one nullable afterEnableTime string, unparsed here.
 */
package com.valdevio.dallalia.remote.network.model.reception.receipt

sealed class PeakTimeRemote {
    data class Response(
        val afterEnableTime: String?
    ): PeakTimeRemote()
}
