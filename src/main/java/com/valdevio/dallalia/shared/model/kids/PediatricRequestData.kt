/*
 * Groups the height and weight measurement payloads, each with and without a record id, under one
 * sealed type so a single parameter can accept any of the four variants.
 */
package com.valdevio.dallalia.shared.model.kids

import com.google.gson.annotations.SerializedName

sealed class PediatricRequestData() {
    data class Height(
        val currentHeight: Double,
        val measurementDate: String,
        val birthDate: String
    ): PediatricRequestData()

    data class Weight(
        val currentWeight: Double,
        val measurementDate: String,
        val birthDate: String
    ): PediatricRequestData()

    /**
     * Gson writes and reads id under the JSON name "_id", and the update variants differ from the
     * plain ones only by this field.
     */
    data class UpdateHeight(
        @SerializedName("_id")
        val id: String,
        val currentHeight: Double,
        val measurementDate: String,
        val birthDate: String
    ): PediatricRequestData()

    data class UpdateWeight(
        @SerializedName("_id")
        val id: String,
        val currentWeight: Double,
        val measurementDate: String,
        val birthDate: String
    ): PediatricRequestData()
}
