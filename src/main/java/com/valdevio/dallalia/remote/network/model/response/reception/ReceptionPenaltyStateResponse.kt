/*
 * Pairs two penalty states, one for reception and one for reservation, both non-null.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

import com.valdevio.dallalia.remote.network.model.response.reception.penalty.PenaltyStateResponse

data class ReceptionPenaltyStateResponse(
    val receptionPenalty : PenaltyStateResponse,
    val reservationPenalty : PenaltyStateResponse
)
