/*
 * A key and value pair, both non-nullable strings.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricGrowthItem(
    val key: String,
    val value: String
)
