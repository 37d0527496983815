/*
 * Holds one random event with its status, type and dates as strings; Gson fills id from the "_id"
 * key.
 */
package com.valdevio.dallalia.remote.network.model.response.event

import com.google.gson.annotations.SerializedName

data class RandomEventResponse(
    @SerializedName("_id") val id: String,
    val status: String,
    val type: String,
    val startDate: String,
    val endDate: String,
    val createdAt: String
)
