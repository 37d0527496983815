/*
 * One prediction entry: an id, type tags, and JSON place_id mapped to placeId.
 */
package com.valdevio.dallalia.remote.network.model.response.map

import com.google.gson.annotations.SerializedName

data class AutoCompleteResponse(
    val id:String,
    @SerializedName("place_id")
    val placeId:String,
    val types:List<String>
)
