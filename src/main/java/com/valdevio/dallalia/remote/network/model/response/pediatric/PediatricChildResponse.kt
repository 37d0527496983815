/*
 * Describes one child, with Gson mapping the JSON key "_id" onto id; timestamps are Date values,
 * while birthDate stays a String.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is read-only except nationalInfo, which defaults to 0; edc, isPrematureInfant and
 * usePhone default to null, false and false when omitted.
 */
data class PediatricChildResponse(
        @SerializedName("_id") val id: String,
        val name: String,
        val phone: String?,
        val birthDate: String,
        val edc: String? = null,
        val isPrematureInfant: Boolean? = false,
        val gender: String,
        val profileImage: ImageResponse?,
        val usePhone: Boolean? = false,
        val updatedAt: Date?,
        val createdAt: Date?,
        val address: AddressEntity?,
        val familyType: String?,
        var nationalInfo: Int = 0
)
