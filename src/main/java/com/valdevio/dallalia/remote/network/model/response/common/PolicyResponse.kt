/*
 * Holds one policy record as Gson reads it from JSON; all dates stay unparsed strings.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys to property names, except id, which is read from the _id key.
 */
data class PolicyResponse(
    @SerializedName("_id")
    val id: String,
    val updatedAt: String,
    val createdAt: String,
    val type: String,
    val noticeDate: String,
    val policyStarDate: String,
    val active: Boolean,
    val isRequired: Boolean,
    val summary: String,
    val title: String,
    val version: String,
    val content: String,
    val options: List<PolicyOption>
)
