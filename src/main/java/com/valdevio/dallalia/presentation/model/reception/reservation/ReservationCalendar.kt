/*
 * One day of the reservation calendar: its date, a state string, a currentMonth number and a
 * radio-style isSelected flag.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import org.joda.time.DateTime

import com.valdevio.dallalia.presentation.model.RadioBtnListObject

data class ReservationCalendar(
    var date: DateTime,
    var state: String,
    var currentMonth: Int,
    override var isSelected: Boolean = false,
) : RadioBtnListObject, ItemData{
}// 예약 캘린더 day
