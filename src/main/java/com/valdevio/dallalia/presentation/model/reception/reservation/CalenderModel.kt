package com.valdevio.dallalia.presentation.model.reception.reservation

import com.valdevio.dallalia.presentation.model.AbsUpdateModel

import listitem.ItemData

import org.joda.time.DateTime

/**
 * 날짜선택 달력
 */
data class CalenderModel(
    val hospitalId: String,
    val unitId: String,
    var selectedDate: DateTime? = null
): AbsUpdateModel(), ItemData
