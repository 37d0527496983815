/*
 * Holds the immutable snapshot the screen renders, which the view model replaces through copy.
 * DEFAULT keeps currentTimerSecond at -1 until a TimeTick arrives and isInitialized false until
 * MarkInitialized.
 */
package com.valdevio.dallalia.feature.hospital.visit

data class RecentVisitedHospitalState(
    val notLoginLayoutVisible: Boolean,
    val emptyLayoutVisible: Boolean,
    val items: List<ListItem2>,
    val currentTimerSecond: Int,
    val isInitialized: Boolean,
) {
    companion object {
        val DEFAULT = RecentVisitedHospitalState(
            notLoginLayoutVisible = false,
            emptyLayoutVisible = false,
            items = emptyList(),
            currentTimerSecond = -1,
            isInitialized = false,
        )
    }
}
