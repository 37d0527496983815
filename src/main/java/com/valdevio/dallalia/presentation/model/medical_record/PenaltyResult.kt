/*
 * Carries reception and reservation penalty states together in one result.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.model.PenaltyState

class PenaltyResult(
    val receptionPenalty: PenaltyState,
    val reservationPenalty: PenaltyState
)
