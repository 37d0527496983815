/*
 * Holds one schedule day as three strings: day, date and state.
 */
package com.valdevio.dallalia.domain.entity.reception.reservation

sealed class ReservationScheduleDateEntity {
    /**
     * Nothing here checks the format of these strings.
     */
    data class Response(
        val day: String,
        val date: String,
        val state: String
    ): ReservationScheduleDateEntity()

}
