/*
 * Models a disease record with its name, description, fee and an optional list of images.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Disease(
    @SerializedName("_id")
    val id: String,
    val name: String,
    val description: String,
    val fee: Fee,
    val images: ArrayList<ImageEntity.Response>? = null
)
