/*
 * Carries one subtitle and its text as Gson reads them from JSON.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property subtitle maps to the JSON key subTitle.
 */
data class SubDesc(
	@SerializedName("subTitle") val subtitle: String,
	@SerializedName("subDesc") val subDesc: String
)
