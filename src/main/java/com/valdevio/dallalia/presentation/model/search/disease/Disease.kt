/*
 * Holds one disease search entry from JSON; Gson fills id from the "_id" key.
 */
package com.valdevio.dallalia.presentation.model.search.disease

import com.valdevio.dallalia.presentation.model.Image
import com.google.gson.annotations.SerializedName

/**
 * id and images may be null, while the other fields are non-null types.
 */
data class Disease(
    @SerializedName("_id")
    val id: String?,
    val name: String,
    val description: String,
    val fee: Fee,
    val images: ArrayList<Image>? = null
)
