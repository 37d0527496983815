/*
 * A survey from the network, whose id Gson reads from the JSON field _id.
 */
package com.valdevio.dallalia.remote.network.model.response.survey

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @SerializedName("_id") val id: String,
    val type: String,
    val active: Boolean,
)
