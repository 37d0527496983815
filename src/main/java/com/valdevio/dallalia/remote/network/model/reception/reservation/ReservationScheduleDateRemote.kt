/*
 * Holds one entry of a reservation schedule: a day, a date and its state, all kept as plain
 * strings.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

sealed class ReservationScheduleDateRemote {
    data class Response(
        val day: String,
        val date: String,
        val state: String
    ) : ReservationScheduleDateRemote()
}
