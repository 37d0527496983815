/*
 * Immutable snapshot of the visited-hospital screen, replaced through copy by the view model's
 * reducer.
 */
package com.valdevio.dallalia.feature.hospital.visit

import app.hospital.visited.VisitedHospital

data class VisitedHospitalState(
    val items: List<VisitedHospital>,
    val isRefreshing: Boolean,
    val isAllLoaded: Boolean
) {
    companion object {
        /**
         * Starting value: empty list, not refreshing, not all loaded.
         */
        private val EMPTY = VisitedHospitalState(
            items = emptyList(),
            isRefreshing = false,
            isAllLoaded = false,
        )
        fun getEmpty() = EMPTY
    }
}
