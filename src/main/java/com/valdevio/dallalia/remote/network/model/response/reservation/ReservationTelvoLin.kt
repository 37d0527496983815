/*
 * Describes one bookable unit with its title, optional subject, memo and questionnaire list, and
 * flags for same-day booking, telemedicine and payment; telemedicine and payment default to off.
 */
package com.valdevio.dallalia.remote.network.model.response.reservation

import com.valdevio.dallalia.remote.network.model.response.common.TeleMedicineResponse

data class ReservationTelvoLin(
    val unitKey: String,
    val unitTitle: String,
    val subject: String?,
    val memo: String?,
    val useMedicalQuestionnaire: List<String>? = null,
    val useTodayBooking: Boolean,
    val state: String?,
    val useTelemedicine: Boolean = false,
    val usePayment: Boolean = false,
    val telemedicineEnv: TeleMedicineResponse?,
)
