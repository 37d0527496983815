/*
 * Warning and penalty levels, kept separately for receipts and reservations.
 */
package com.valdevio.dallalia.shared.enumeration.penalty

enum class PenaltyType {
    RECEIPT_WARNING,
    RECEIPT_PENALTY,
    RESERVATION_WARNING,
    RESERVATION_PENALTY
}
