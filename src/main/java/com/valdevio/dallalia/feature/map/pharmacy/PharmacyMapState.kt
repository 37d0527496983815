/*
 * Holds the whole immutable display state of the pharmacy map screen in one data class, whose
 * eight fields line up with the FetchAction variants, and provides empty as its starting value.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import app.map.pharmacy.Pharmacy
import com.naver.maps.geometry.LatLngBounds

data class PharmacyMapState(
    val title: String,
    val currentPharmacies: List<Pharmacy>,
    val pharmacyDetailInfo: PharmacyDetailInfo,
    val selectedBounds: LatLngBounds?,
    val isAllDayFilterSelected: Boolean,
    val isAllDayFilterCollapsed: Boolean,
    val isDetailInfoVisible: Boolean,
    val isDuringAnimation: Boolean,
) {
    /**
     * Lists the fields by hand in constructor order, so a new constructor field is left out of
     * this text until it is added here too.
     */
    override fun toString(): String {
        return "PharmacyMapState(title=$title, currentPharmacies=$currentPharmacies, pharmacyDetailInfo=$pharmacyDetailInfo, selectedBounds=$selectedBounds, isAllDayFilterSelected=$isAllDayFilterSelected, isAllDayFilterCollapsed=$isAllDayFilterCollapsed, isDetailInfoVisible=$isDetailInfoVisible, isDuringAnimation=$isDuringAnimation)"
    }

    companion object {
        /**
         * Makes empty reachable from Java as a static getter; empty has a blank title, no
         * pharmacies, null bounds and every flag false.
         */
        @JvmStatic
        val empty: PharmacyMapState = PharmacyMapState(
            title = "",
            currentPharmacies = listOf(),
            pharmacyDetailInfo = PharmacyDetailInfo.EMPTY,
            selectedBounds = null,
            isAllDayFilterSelected = false,
            isAllDayFilterCollapsed = false,
            isDetailInfoVisible = false,
            isDuringAnimation = false,
        )
    }
}
