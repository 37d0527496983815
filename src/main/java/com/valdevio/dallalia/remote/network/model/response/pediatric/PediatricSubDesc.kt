/*
 * Holds a subtitle and sub-description, read by Gson from the JSON keys subTitle and subDesc.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.google.gson.annotations.SerializedName

data class PediatricSubDesc(
    @SerializedName("subTitle")
    val subtitle: String,
    @SerializedName("subDesc")
    val subDesc: String
)
