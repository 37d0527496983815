/*
 * Models, as a sealed hierarchy, which buttons a hospital detail screen shows, so a when over it
 * can be exhaustive. Two-button variants hold a text and a selected flag per side, while None and
 * Error hold nothing.
 */
package com.valdevio.dallalia.shared.model.hospital.detail

sealed class HospitalDetailButtonState {
    object None : HospitalDetailButtonState()

    object Error : HospitalDetailButtonState()

    /**
     * Data classes compare by all four fields, so two states with equal texts and flags are equal.
     */
    data class All(
        val leftButtonText: String,
        val rightButtonText: String,
        val leftButtonSelected: Boolean,
        val rightButtonSelected: Boolean,
    ) : HospitalDetailButtonState()

    data class ReceiptReservation(
        val leftButtonText: String,
        val rightButtonText: String,
        val leftButtonSelected: Boolean,
        val rightButtonSelected: Boolean
    ) : HospitalDetailButtonState()
    data class ReservationNme(
        val leftButtonText: String,
        val rightButtonText: String,
        val leftButtonSelected: Boolean,
        val rightButtonSelected: Boolean
    ) : HospitalDetailButtonState()

    data class ReceiptNme(
        val leftButtonText: String,
        val rightButtonText: String,
        val leftButtonSelected: Boolean,
        val rightButtonSelected: Boolean
    ) : HospitalDetailButtonState()

    /**
     * Holds only left-side fields, as OnlyReceipt does, whereas OnlyReservation holds only
     * right-side fields.
     */
    data class OnlyNme(
        val leftButtonText: String,
        val leftButtonSelected: Boolean
    ) : HospitalDetailButtonState()

    data class OnlyReceipt(
        val leftButtonText: String,
        val leftButtonSelected: Boolean
    ) : HospitalDetailButtonState()

    data class OnlyReservation(
        val rightButtonText: String,
        val rightButtonSelected: Boolean
    ) : HospitalDetailButtonState()

    /**
     * Carries no button text or selection, only an Int count.
     */
    data class NeedDdocdoc(
        val hopeCount: Int
    ) : HospitalDetailButtonState()
}
