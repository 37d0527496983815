/*
 * Gson maps id to the "_id" key; only type is required.
 */
package com.valdevio.dallalia.remote.network.model.request.pediatric

import com.google.gson.annotations.SerializedName

data class PediatricItem (
    @SerializedName("_id")
    val id: String? = null,
    val type: String
)
