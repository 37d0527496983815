/*
 * Maps a domain entity to DravaVanInfo by dividing dormantTerm by 12 and picking an index from
 * that quotient.
 */
@file:JvmName("DravaVanInfoKt")

package com.valdevio.dallalia.presentation.model.dormant_user

import com.valdevio.dallalia.domain.entity.dormant_user.DravaVanInfoEntity

fun DravaVanInfoEntity.mapToPresentation(): DravaVanInfo {
	val dormantYearInfo = dormantTerm / 12
	// Int division truncates, so 47 gives year 3 and index 1; quotients other than 0, 1, 3 or 5
	// get -1.
	val dormantIndex = when (dormantYearInfo) {
		0 -> 3
		1 -> 0
		3 -> 1
		5 -> 2
		else -> -1
	}

	return DravaVanInfo(this.name, dormantYearInfo, dormantIndex)
}
