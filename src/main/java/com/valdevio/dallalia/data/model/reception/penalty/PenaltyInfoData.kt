/*
 * Pairs the penalty states for receptions and reservations, and both are required.
 */
package com.valdevio.dallalia.data.model.reception.penalty

data class PenaltyInfoData (
    val receptionPenalty: PenaltyStateData,
    val reservationPenalty: PenaltyStateData
)
