/*
 * Carries one growth measurement: current and past height and weight with their dates, the birth
 * date, within-year figures, percent values and a main image. Only type and measurementDate are
 * non-nullable, and most fields are var, so callers can change them after creation.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse
import com.google.gson.annotations.SerializedName

data class PediatricGrowthResponse(
    @SerializedName("_id")
    val id: String? = null,
    val type: String,
    var currentHeight: Double? = null,
    var currentWeight: Double? = null,
    var measurementDate: String,
    val withInYearHeight: Double? = null,
    val withInYearWeight: Double? = null,
    var mainImage: ImageResponse? = null,
    var birthDate: String? = null,
    var pastMeasurementDate: String? = null,
    var pastHeight: Double? = null,
    var pastWeight: Double? = null,
    var percentHeight: Int? = null,
    var percentWeight: Int? = null,
    var ourAgePercentHeight: Double? = null,
    var ourAgePercentWeight: Double? = null,
    val updatedAt: String? = null
)
