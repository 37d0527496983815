/*
 * Gives each skippable popup or guide a camelCase string id distinct from its constant name.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class SkipTimeType(val id: String) {
    RECEIPT_PENALTY_POP_UP("receiptPenaltyPopup"), RESERVATION_PENALTY_POP_UP("reservationPenaltyPopup"),
    MAIN_EVENT_POP_UP("mainEventPopup"), SWITCH_GUIDE_OPEN("switchGuideOpen")
}
