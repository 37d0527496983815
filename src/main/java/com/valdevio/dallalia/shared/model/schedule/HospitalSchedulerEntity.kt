/*
 * Carries a hospital's schedule for display: optional weekday entries or a message, holiday and
 * expansion flags, and titles.
 */
package com.valdevio.dallalia.shared.model.schedule

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

sealed class HospitalSchedulerEntity {

    data class Response(
        val schedule: List<DayOfWeekEntity.Response>?,
        val scheduleMessage: String?,
        var isHoliday: Boolean,
        val groupType: String,
        var littleTitle: String,
        val title: String?,
        val subTitle: String?,
        val isExpanded: Boolean
    ) : HospitalSchedulerEntity() {

        companion object {
            /**
             * Placeholder with no days, no message, not a holiday, collapsed, and empty group type
             * and little title.
             */
            val EMPTY: Response = Response(emptyList(), null, false, "", "", null, null, false)
        }
    }
}
