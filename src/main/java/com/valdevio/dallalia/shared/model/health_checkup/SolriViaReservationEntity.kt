/*
 * Models a reservation call: the request wraps a body with hospital, date and serial number, and
 * the response returns only an id.
 */
package com.valdevio.dallalia.shared.model.health_checkup

import com.google.gson.annotations.SerializedName

sealed class SolriViaReservationEntity {

    data class Request(val body: Body) : SolriViaReservationEntity() {
        data class Body(
            val hospitalId: String,
            val reservationDate: String,
            val serialNumber: String
        )
    }

    /**
     * Gson fills id from the JSON key "_id".
     */
    data class Response(
        @SerializedName("_id") val id: String
    )
}
