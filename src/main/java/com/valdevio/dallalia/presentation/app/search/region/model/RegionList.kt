/*
 * Bundles three Area lists, area1 through area3, into a single ItemData item.
 */
package com.valdevio.dallalia.presentation.app.search.region.model

import com.valdevio.dallalia.presentation.model.geocoding.Area
import adapter.ItemData

data class RegionList(
    val area1 : List<Area>,
    val area2 : List<Area>,
    val area3 : List<Area>
) : ItemData {

}
