package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import date.LocalDate2

import com.valdevio.dallalia.presentation.model.RadioBtnListObject

/**
 * One calendar day cell; isSelected overrides RadioBtnListObject and can change in place.
 */
data class ReservationCalendar(
    var date: LocalDate2,
    var state: String,
    var currentMonth: Int,
    override var isSelected: Boolean = false,
) : RadioBtnListObject, ItemData{
}// 예약 캘린더 day
