/*
 * Immutable record of one height or weight measurement, listed by GrowthHistoryAdapter.
 */
package app.growth2

import com.valdevio.dallalia.shared.model.kids.KidsGrowthType

data class GrowthHistory(
    val id: String,
    val type: KidsGrowthType,
    val date: String,
    val value: Double,
    val age: String,
    val percentile: Int
)
