/*
 * Models the reservation call: Request is the body sent to book a visit and Response carries the
 * new booking's identifier. Both sit under one sealed parent. Parameters that default to null,
 * such as comment or visitType, can be left out by callers.
 */
package com.valdevio.dallalia.remote.network.model.reception.reservation

import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.google.gson.annotations.SerializedName

sealed class ReservationRemote {
    data class Request(
        val hospitalId: String,
        val userId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val symptom: String?,
        val symptomCategory: SymptomRemote.Request? = null,
        val symptomList: List<String>? = null,
        val reservationDate: String,
        val reservationTime: String,
        val comment: String? = null,
        val inflowPath: String? = null,
        val visitType: String? = null
    ) : ReservationRemote()

    /**
     * Gson reads the JSON key "_id" into id through the SerializedName annotation, so the Kotlin
     * name can differ from the wire name.
     */
    data class Response(
        @SerializedName("_id")
        val id: String
    ) : ReservationRemote()
}
