/*
 * Holds three separate lists of AreaData entries: area1, area2 and area3.
 */
package com.valdevio.dallalia.data.model.splash

data class SearchRegionData(
    val area1: List<AreaData>,
    val area2: List<AreaData>,
    val area3: List<AreaData>
)
