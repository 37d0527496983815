package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import date.LocalDate2

import com.valdevio.dallalia.presentation.model.AbsUser

/**
 * Read-only summary for confirmation; unlike the questionnaire models it is not Parcelable.
 */
data class ReservationConfirm(
    val hospitalId: String,
    val hospitalTitle: String,
    val symptomString: String,
    val telvoLin: ReservationTelvoLin,
    val selectedUser: AbsUser,
    val selectedDateTime: LocalDate2
) : ItemData
