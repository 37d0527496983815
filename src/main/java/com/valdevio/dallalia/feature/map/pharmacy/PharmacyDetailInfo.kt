/*
 * Holds a pharmacy's id, its badges and its display values, with the schedule, distance and
 * address already kept as strings.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import app.badge2.Badge

data class PharmacyDetailInfo(
    val id: String,
    val badges: List<Badge>,
    val title: String,
    val schedule: String,
    val distance: String,
    val address: String,
) {
    companion object {
        /**
         * Blank instance with empty strings and no badges.
         */
        val EMPTY = PharmacyDetailInfo(
            id = "",
            badges = listOf(),
            title = "",
            schedule = "",
            distance = "",
            address = "",
        )
    }
}
