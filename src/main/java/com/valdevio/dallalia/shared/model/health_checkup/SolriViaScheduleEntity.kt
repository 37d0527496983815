/*
 * Models a schedule lookup: the request carries a hospital id as a path value, and the response
 * gives period settings plus a list of dates.
 */
package com.valdevio.dallalia.shared.model.health_checkup

sealed class SolriViaScheduleEntity {

    data class Request(val path: Path) : SolriViaScheduleEntity() {
        data class Path(val hospitalId: String)
    }

    data class Response(
        val reservationPeriod: Int,
        val reservationStartsInDays: Int,
        val items: List<ReservationDate>
    ) : SolriViaScheduleEntity() {
        /**
         * One entry per date, which is kept as a raw string beside its availability flag.
         */
        data class ReservationDate(
            val isAvailable : Boolean,
            val date : String
        )
    }
}
