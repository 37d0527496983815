/*
 * Groups the search filter settings: flags, a service type, a year bound pair and three option
 * lists.
 */
package com.valdevio.dallalia.remote.network.model.response.search

data class SearchFilterResponse(
    val isOpen: Boolean,
    val service: SearchServiceType,
    val parking: Boolean,
    val specialist: Boolean,
    val minYear:Int,
    val maxYear:Int,
    val theme: List<SearchTheme>,
    val facility: List<SearchFacility>,
    val equipment: List<SearchEquipment>
)
