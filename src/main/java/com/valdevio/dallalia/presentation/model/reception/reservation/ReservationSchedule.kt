/*
 * Describes one day in a reservation calendar, with its day label, date and ScheduleState, and a
 * mutable flag for selection.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData

import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.ScheduleState

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReservationSchedule(
    val day: String,
    val date: String,
    val state: ScheduleState,
    var isSelected: Boolean = false
) : ItemData, Parcelable
