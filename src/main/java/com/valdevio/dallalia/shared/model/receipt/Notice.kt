package com.valdevio.dallalia.shared.model.receipt

import com.google.gson.annotations.SerializedName

/**
 * @file         Notice.kt
 * @description  Notice Response Entity
 **/
data class Notice (
    @SerializedName("_id") val id: String,
    val title: String,
    val content: String,
    val hospital: String,
    val contentType: String,
    val createdAt: String,
    val updatedAt: String?,
    val isSelected: Boolean
)
