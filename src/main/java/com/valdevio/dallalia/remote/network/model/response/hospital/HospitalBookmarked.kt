/*
 * Holds one bookmark record that links a hospital ID to a user ID, with its timestamps kept as
 * strings.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key "_id" into id.
 */
data class HospitalBookmarked(
    @SerializedName("_id")
    val id: String,
    val hospital: String,
    val user: String,
    val createdAt: String,
    val updatedAt: String
)
