/*
 * Models the room lookup response: the unit key and title are always present, memo, subject,
 * symptom list, state and EMR version may be null, and two non-null flags, useTodayBooking and
 * usePaper, must always be supplied.
 */
package com.valdevio.dallalia.data.model.reception.reservation

import com.valdevio.dallalia.data.model.reception.SymptomData

sealed class ReservationTelvoLinData {

    // 진료실 정보 조회 Response
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val memo: String?,
        val subject: String?,
        val symptomList: List<SymptomData.Response>?,
        val state: String?,
        val stateMessage: String?,
        val useTodayBooking: Boolean,
        val usePaper: Boolean,
        val emrVersion: String?,
    ): ReservationTelvoLinData()
}
