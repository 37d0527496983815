/*
 * Describes one unit's reservation settings: its key and title, optional notes, symptom choices
 * and state, two required flags and an optional version string.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity

sealed class ReservationTelvoLinEntity{

    /**
     * symptomList uses the reception SymptomEntity.Response, not the shared receipt SymptomEntity
     * used by ReservationEntity.Request.
     */
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val memo: String?,
        val subject: String?,
        val symptomList: List<SymptomEntity.Response>?,
        val state: String?,
        val stateMessage: String?,
        val useTodayBooking: Boolean,
        val usePaper: Boolean,
        val emrVersion: String?
    ): ReservationTelvoLinEntity()
}
