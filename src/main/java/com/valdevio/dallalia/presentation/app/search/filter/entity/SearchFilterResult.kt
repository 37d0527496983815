/*
 * Bundles every search filter selection into one value: open status, service flags, parking and
 * specialist toggles, a year range, and lists of themes, facilities, equipment and categories.
 */
package com.valdevio.dallalia.presentation.app.search.filter.entity

import com.valdevio.dallalia.presentation.model.Theme
import com.valdevio.dallalia.shared.model.search.category.CategoryEntity

data class SearchFilterResult(
    val isOpen: Boolean,
    val service: SearchServiceType,
    val parking: Boolean,
    val specialist: Boolean,
    val minYear: Int,
    val maxYear: Int,
    val theme: ArrayList<Theme>,
    val facility: ArrayList<Facility>,
    val equipment: ArrayList<Equipment>,
    val categories: List<CategoryEntity.Response>
) {
    /**
     * Each service kind is a separate Boolean flag, so any combination can be selected.
     */
    data class SearchServiceType(
        val RECEIPT: Boolean,
        val RESERVATION: Boolean,
        val TELEMEDICINE: Boolean,
        val PAYMENT: Boolean,
        val PAPER: Boolean,
    )
}
