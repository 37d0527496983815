/*
 * Bundles what a reservation confirmation shows: hospital id and title, symptom text, the
 * ReservationTelvoLin value, the chosen AbsUser and the chosen DateTime.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import org.joda.time.DateTime

import com.valdevio.dallalia.presentation.model.AbsUser

data class ReservationConfirm(
    val hospitalId: String,
    val hospitalTitle: String,
    val symptomString: String,
    val telvoLin: ReservationTelvoLin,
    val selectedUser: AbsUser,
    val selectedDateTime: DateTime
) : ItemData
