/*
 * Pairs a pediatric item's type with its data for sending, with an optional id.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric
import com.google.gson.annotations.SerializedName

/**
 * Gson maps id to the JSON key "_id".
 */
data class PediatricItemBody(
    @SerializedName("_id") val id:String? = null,
    val type: PediatricType,
    val data: AbsPediatric
)
