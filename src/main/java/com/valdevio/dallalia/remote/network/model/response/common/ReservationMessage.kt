/*
 * Holds one string for each reservation key of a JSON object. Gson maps each upper-case key onto a
 * camel-case property.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.google.gson.annotations.SerializedName

/**
 * The annotations fix the JSON names, so the properties can be renamed freely. PENDING, RECEIVE
 * and COMPLETE lack the RESERVATION_ prefix the other keys carry.
 */
data class ReservationMessage(
    @SerializedName("RESERVATION_REQUEST") val reservationRequest: String,
    @SerializedName("RESERVATION_RETRACT") val reservationRetract: String,
    @SerializedName("RESERVATION_CONFIRM") val reservationConfirm: String,
    @SerializedName("RESERVATION_RECEIPT") val reservationReceipt: String,
    @SerializedName("RESERVATION_REJECT") val reservationReject: String,
    @SerializedName("RESERVATION_CANCEL") val reservationCancel: String,
    @SerializedName("PENDING") val reservationPending: String,
    @SerializedName("RECEIVE") val reservationReceive: String,
    @SerializedName("COMPLETE") val reservationComplete: String
)
