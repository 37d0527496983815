/*
 * Pairs one penalty state for receptions with one for reservations. A shared default has both at
 * zero cancellations with no active penalty.
 */
package com.valdevio.dallalia.domain.entity.reception.penalty

data class PenaltyInfoEntity(
    val receptionPenalty: PenaltyStateEntity,
    val reservationPenalty: PenaltyStateEntity,
) {
    companion object {
        /**
         * Both dismissal dates are empty strings rather than null, and the remaining fields keep
         * the PenaltyStateEntity defaults.
         */
        val empty = PenaltyInfoEntity(
            receptionPenalty = PenaltyStateEntity(
                cancelCount = 0,
                penaltyActive = false,
                dismissPenaltyDate = "",
            ),
            reservationPenalty = PenaltyStateEntity(
                cancelCount = 0,
                penaltyActive = false,
                dismissPenaltyDate = "",
            )
        )
    }
}
