/*
 * Holds a hospital category; fullName defaults to null and all three flags default to false.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

/**
 * isSelected is the only var, so it can change after parsing while the other fields stay fixed.
 */
data class HospitalCategoryResponse(
    @SerializedName("_id")
    val id: String,
    val fullName: String? = null,
    val name: String,
    val bookmark: Boolean = false,
    val receipt: Boolean = false,
    var isSelected: Boolean = false
)
