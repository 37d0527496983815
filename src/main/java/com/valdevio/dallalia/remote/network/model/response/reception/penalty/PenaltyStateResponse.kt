/*
 * Holds an immutable penalty state; only the dismissal date may be null, and every other field
 * must be supplied.
 */
package com.valdevio.dallalia.remote.network.model.response.reception.penalty

data class PenaltyStateResponse(
    val cancelCount: Int,
    val penaltyActive: Boolean,
    val dismissPenaltyDate: String?,
    val applyPenaltyCount: Int,
    val applyPenaltyDay: Int,
    val type: String
)
