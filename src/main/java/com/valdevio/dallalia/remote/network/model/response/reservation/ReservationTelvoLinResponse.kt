/*
 * Wraps a mutable list of reservation units with an arrival-time flag and an optional hospital
 * patient notice.
 */
package com.valdevio.dallalia.remote.network.model.response.reservation

import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalNoticeResponse

data class ReservationTelvoLinResponse(
    val items: ArrayList<ReservationTelvoLin>,
    val disableArriveTime: Boolean,
    val hospitalPatientNotice: HospitalNoticeResponse.Response?,
)
