/*
 * Immutable bundle of three non-null strings; equals, hashCode and copy are generated.
 */
package com.valdevio.dallalia.presentation.model.pediatric

data class InfantExaminationIntentData(
    val reservationId: String,
    val hospitalId: String,
    val reservationDate: String
)
