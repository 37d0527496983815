/*
 * Models a reception list result as a closed set of two cases, reservations and receipts, so a
 * when over it can be exhaustive while the shared fields stay readable through the base type.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin

sealed class ReceptionTelvoLinResult(
    open val items: List<ReceptionTelvoLin>,
    open val hospitalPatientNotice: Notice?,
    open val disableArriveTime: Boolean,
    open val emrVersion: String?
) {
    /**
     * Narrows items to ReservationTelvoLin; its constructor puts disableArriveTime before
     * hospitalPatientNotice, unlike Receipt, so positional calls must follow this order.
     */
    data class ReservationTelvoLinResult(
        override val items: List<ReservationTelvoLin>,
        override val disableArriveTime: Boolean,
        override val hospitalPatientNotice: Notice?,
        override val emrVersion: String?
    ) : ReceptionTelvoLinResult(items, hospitalPatientNotice, disableArriveTime, emrVersion)

    /**
     * Narrows items to ReceiptTelvoLin and is the only case that carries waitCountOption, which
     * may be null.
     */
    data class Receipt(
        override val items: List<ReceiptTelvoLin>,
        override val hospitalPatientNotice: Notice?,
        override val disableArriveTime: Boolean,
        override val emrVersion: String?,
        val waitCountOption: WaitCountOption?
    ) : ReceptionTelvoLinResult(items, hospitalPatientNotice, disableArriveTime, emrVersion)
}
