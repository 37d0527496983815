/*
 * Describes one reservation unit as the server returns it: its key and title, an optional memo,
 * subject, state and state message, the symptoms it offers, and flags for same-day booking and
 * paper use.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote

sealed class ReservationTelvoLinRemote {
    data class Response(
        val unitKey: String,
        val unitTitle: String,
        val memo: String?,
        val subject: String?,
        val symptomList : List<SymptomRemote.Response>,
        val state: String?,
        val stateMessage: String?,
        val useTodayBooking: Boolean,
        val usePaper: Boolean,
        val emrVersion: String?
    ) : ReservationTelvoLinRemote()
}
