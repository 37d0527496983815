/*
 * Holds display data for a hospital list entry and formats its schedule and themes as text.
 */
package com.valdevio.dallalia.presentation.model.search

import com.valdevio.dallalia.presentation.model.Theme
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

class HospitalListMainInfo(
    val title: String,
    val distance: String,
    val themes: ArrayList<Theme>?,
    val category: String,
    val currentSchedule: DayOfWeekEntity.Response?,
    val address: String?
) {
    /**
     * Builds "<weekday> start~end", for example "<weekday> 09:00~18:00", and returns an empty
     * string if the schedule is null or either time is null or empty.
     */
    fun getCurrentScheduleData(): String {
        return if(currentSchedule!= null && !currentSchedule.startTime.isNullOrEmpty() && !currentSchedule.endTime.isNullOrEmpty()) {
            return "${currentSchedule.parseDayOfWeekKOR()} ${currentSchedule.startTime}~${currentSchedule.endTime}"
        } else {
            ""
        }
    }

    /**
     * Joins theme titles with " ∙ ", so [A, B] gives "A ∙ B"; it returns null, not an empty
     * string, when themes is null or empty.
     */
    fun getThemeListToText(): String? {
        return themes?.let {
            if (it.isNotEmpty()) {
                it.joinToString(" ∙ ") { theme -> theme.title }
            } else {
                null
            }
        }
    }
}
