/*
 * Warning and penalty levels, kept separate for receipts and for reservations.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class PenaltyType {
    RECEIPT_WARNING, RECEIPT_PENALTY, RESERVATION_WARNING, RESERVATION_PENALTY
}
