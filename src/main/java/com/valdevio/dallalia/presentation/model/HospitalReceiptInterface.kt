/*
 * Derives hospital status flags from four abstract booleans (receipt, reservation, real receipt,
 * real reservation). Implementers supply only those flags and a theme; every other property is a
 * default getter that recomputes its boolean formula on each access, so nothing is cached or kept
 * in sync.
 */
package com.valdevio.dallalia.presentation.model

interface HospitalReceiptInterface {

    val isReceipt: Boolean

    val isReservation: Boolean

    val isRealReceipt: Boolean

    val isRealReservation: Boolean

    val theme: ThemeList?

    val isRealReceiptHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && (this.isRealReceipt) && !(this.isRealReservation) ||
                (this.isReceipt) && (this.isRealReceipt)

    /**
     * Because the second clause alone covers the first, this is true exactly when isReservation
     * and isRealReservation are both true, whatever the receipt flags are; isRealReceiptHospital
     * reduces the same way to isReceipt and isRealReceipt.
     */
    val isRealReservationHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && !(this.isRealReceipt) && (this.isRealReservation) ||
                (this.isReservation) && (this.isRealReservation)

    val isRealReceiptAndReservationHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && (this.isRealReceipt) && (this.isRealReservation)

    val isPausedReceiptAndReservationFirstHospital: Boolean
        get() = !(this.isReceipt) && !(this.isReservation)

    val isPausedReceiptHospital: Boolean
        get() = (this.isReceipt) && !(this.isReservation) && !(this.isRealReceipt)

    val isPausedReservationHospital: Boolean
        get() = !(this.isReceipt) && (this.isReservation) && !(this.isRealReservation)

    val isPausedReceiptAndReservationHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && !(this.isRealReceipt) && !(this.isRealReservation)

    val isPausedReceiptInReceiptAndReservationHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && !(this.isRealReceipt)

    val isPausedReservationInReceiptAndReservationHospital: Boolean
        get() = (this.isReceipt) && (this.isReservation) && !(this.isRealReservation)

    /**
     * Example: isReceipt true, isReservation false, isRealReceipt false makes
     * isPausedReceiptHospital true, so the result is true. The both-false case from
     * isPausedReceiptAndReservationFirstHospital is not part of this check.
     */
    val isPausedHospital: Boolean
        get() = (this.isPausedReceiptAndReservationHospital) ||
                (this.isPausedReceiptHospital) ||
                (this.isPausedReservationHospital)
}
