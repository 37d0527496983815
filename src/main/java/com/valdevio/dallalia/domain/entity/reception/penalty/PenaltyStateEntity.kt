/*
 * Holds one penalty state; applyPenaltyCount defaults to 3 and applyPenaltyDay to 0, and the
 * dismissal date and type may be null.
 */
package com.valdevio.dallalia.domain.entity.reception.penalty

data class PenaltyStateEntity(
    val cancelCount: Int,
    val penaltyActive: Boolean,
    val dismissPenaltyDate: String?,
    val applyPenaltyCount: Int = 3,
    val applyPenaltyDay: Int = 0,
    val type: String? = null,
)
