/*
 * Describes one growth record as Gson reads it: JSON "_id" fills id, either "months" or "month"
 * fills month, and either "currentWeight" or "currentHeight" fills currentValue, so both
 * measurement kinds share one class.
 */
package com.valdevio.dallalia.shared.model.kids

import com.google.gson.annotations.SerializedName

sealed class PediatricResponse() {
    data class Growth(
        @SerializedName("_id")
        val id: String,
        val familyMemberId: String,
        val measurementDate: String,
        val type: PediatricType,
        val birthDate: String,
        @SerializedName(value = "months", alternate = ["month"])
        val month: Int,
        val userId: String,
        val createdAt: String,
        // Holds either the weight or the height, depending on the measurement type
        @SerializedName(value = "currentWeight", alternate = ["currentHeight"])
        val currentValue: Double,
        val updatedAt: String
    ): PediatricResponse()
}
