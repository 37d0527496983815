/*
 * Groups growth chart items under one type label.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

/**
 * items is mutable, so callers can add or remove entries in place.
 */
data class PediatricGrowthChartResponse(val type: String, val items: MutableList<PediatricGrowthItem>)
