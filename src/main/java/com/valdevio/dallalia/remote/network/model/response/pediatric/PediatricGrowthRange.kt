/*
 * Optional minimum and maximum bounds for the X and Y axes.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricGrowthRange(
    val minY: Double? = null,
    val maxY: Double? = null,
    val minX: Double? = null,
    val maxX: Double? = null
)
