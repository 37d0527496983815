/*
 * Describes one fever reducer item by id, name, type, form, image and active flag.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse
import com.google.gson.annotations.SerializedName

/**
 * The id field maps to the JSON key "_id" through Gson's SerializedName.
 */
data class PediatricFeverResponse(

    @SerializedName("_id")
    val id: String,

    val active: Boolean=true,

    var feverReducerName: String,
    var feverReducerType: String,
    var feverReducerForm: String,

    var mainImage: ImageResponse? = null


)
