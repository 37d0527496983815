/*
 * Describes one hospital theme from a network response, with an index, a title, an optional image
 * and an optional description.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * Gson maps _id to id and highlighting to isHighlighting; title and image are vars, so they can be
 * reassigned after parsing.
 */
data class HospitalThemeResponse(@SerializedName("_id")
                                 val id: String?,
                             val index: Int,
                             @SerializedName("highlighting")
                             val isHighlighting: Boolean,
                             var title: String,
                             var image: ImageEntity.Response?,
                             val description: String?)
