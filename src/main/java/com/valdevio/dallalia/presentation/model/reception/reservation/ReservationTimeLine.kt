/*
 * Groups the ScheduleTime entries under one hour string, with a selection flag and an AM/PM label
 * for the hour.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData

import app.shared.datetime.toAmPmHours
import app.shared.datetime.withTime

import org.joda.time.DateTime

import com.valdevio.dallalia.presentation.model.ScheduleTime

data class ReservationTimeLine(
    val hour: String,
    val items: List<ScheduleTime>,
    var isSelected: Boolean = false
) : ItemData{

    /**
     * Always returns a String, unlike ReservationHour's label, because String.format wraps the
     * nullable result.
     */
    fun getHourText() : String{
        val date = DateTime().withTime(hour)

        return String.format("%s", date?.toAmPmHours())
    }
}
