/*
 * A selectable schedule slot that holds time text, a state and a count, used as ItemData in lists.
 */
package com.valdevio.dallalia.presentation.model

import adapter.ItemData

import app.shared.datetime.ScheduleHelper
import app.shared.datetime.TimeFormatType

data class ScheduleTime(
    val time: String, val state: String, val count: Int, var isSelected: Boolean = false): ItemData {

    /**
     * Passes the stored time to ScheduleHelper with the TIMES_24 format type and returns what it
     * gives back.
     */
    fun getMinuteTime(): String {
        return ScheduleHelper.convertTimeFormat(this.time, TimeFormatType.TIMES_24)
    }
}
