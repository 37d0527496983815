/*
 * Pairs a penalty state with its receipt list; both default to null.
 */
package com.valdevio.dallalia.presentation.model

class PenaltyHistory {
    val penaltyInfo: PenaltyState? = null
    val receiptList: ArrayList<PenaltyItem>? = null
}
