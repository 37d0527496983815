/*
 * Describes a drugstore record received from the network, nesting the shared position, subway and
 * day-of-week schedule models.
 */
package com.valdevio.dallalia.remote.network.model.response.drugstore

import com.valdevio.dallalia.remote.network.model.response.hospital.PositionRemote
import com.valdevio.dallalia.remote.network.model.response.subway.SubwayResponse
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so every subtype must sit in this package and module, which lets callers match on it
 * exhaustively with when.
 */
sealed class DrugstoreResponse {

    /**
     * Gson fills id from the JSON key _id. With no no-arg constructor, Gson may skip the
     * constructor, but absent Booleans still read false and etc reads null, matching the declared
     * defaults.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val address: String,
        val title: String,
        val tel: String,
        val schedule: List<DayOfWeekEntity.Response>?,
        var allDay: Boolean = false,
        val position: PositionRemote.Response,
        val subways: List<SubwayResponse.Response>?,
        val etc: String? = null,
        var likedByMe: Boolean = false,
        val bCodeAddress: String?,
        val holiday: Boolean = false,
        val isUse2D: Boolean = false,
        val isUseAutoFac:Boolean = false,
        val open: Boolean = false,
        val hospitalLocation: PositionRemote.Response?
    ) : DrugstoreResponse()
}
