/*
 * Holds a title, an address, a mutable pushReceived flag, and an id that Gson reads from the JSON
 * key _id.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.google.gson.annotations.SerializedName

data class HospitalPushState(
    @SerializedName("_id") val id: String,
    val title: String,
    val address: String,
    var pushReceived : Boolean
)
