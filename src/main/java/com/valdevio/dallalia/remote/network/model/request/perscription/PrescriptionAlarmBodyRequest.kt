/*
 * Nests one PrescriptionAlarmRequest under an alarm property, adding a single wrapping level.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

data class PrescriptionAlarmBodyRequest(
    val alarm: PrescriptionAlarmRequest
    )
