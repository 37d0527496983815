/*
 * Describes one titled entry read from JSON, with texts, an active flag, start and end dates and
 * an optional image.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * The "_id" key maps onto id, and both dates stay raw strings.
 */
data class ServiceTitleResponse(
    @SerializedName("_id") val id: String,
    val title: String?,
    val subtitle: String?,
    val hintText: String?,
    val active: Boolean,
    val startDate: String,
    val endDate: String,
    val image: ImageEntity.Response? = null,
    val createdAt: String?,
    val updatedAt: String?
) {
}
