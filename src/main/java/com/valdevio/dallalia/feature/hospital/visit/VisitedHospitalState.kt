package com.valdevio.dallalia.feature.hospital.visit

data class VisitedHospitalState(
    val items: List<Any>,
    val isRefreshing: Boolean,
    val isAllLoaded: Boolean
) {
    companion object {
        /**
         * One shared instance, so every getEmpty call returns this same object.
         */
        private val EMPTY = VisitedHospitalState(
            items = emptyList(),
            isRefreshing = false,
            isAllLoaded = false,
        )
        fun getEmpty() = EMPTY
    }
}
