/*
 * Carries waiting-time settings: an active flag plus nullable autoYn, autoTime and manualTime
 * strings.
 */
package com.valdevio.dallalia.data.model.time

sealed class WaitingTimeData {

    data class Response(
        val active: Boolean,
        val autoYn: String?,
        val autoTime: String?,
        val manualTime: String?
    ) : WaitingTimeData()

}
