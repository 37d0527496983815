/*
 * Immutable holder for a nullable name, a dormant year count and an index derived from it.
 */
package com.valdevio.dallalia.presentation.model.dormant_user

data class DravaVanInfo(
	val name: String?,
	val dormantYear: Int,
	val dormantIndex: Int
)
