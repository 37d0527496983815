/*
 * Holds the day schedules for one hospital and unit key, plus a useScheduleOpenTime flag and
 * optional open and next schedule times; it is parcelable and can be updated as a model.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData

import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.AbsUpdateModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReservationResult(
    var hospitalId: String,
    var unitKey: String,
    val items: List<ReservationSchedule>,
    val useScheduleOpenTime: Boolean = false,
    var scheduleOpenTime: String? = null,
    var nextScheduleDatetime: String? = null,
) : AbsUpdateModel(), ItemData, Parcelable
