/*
 * Groups the Int display values and two message strings for one temperature condition; every field
 * is val, so a changed condition needs copy().
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class BodyTemperatureCondition(
    val iconResId: Int,
    val badgeResId: Int,
    val feedImageResId: Int,
    val cardImageResId: Int,
    val background: Int,
    val backgroundColor: Int,
    val backgroundColorAlpha: Int,
    val recentMessage: String,
    val feedMessage: String
)
