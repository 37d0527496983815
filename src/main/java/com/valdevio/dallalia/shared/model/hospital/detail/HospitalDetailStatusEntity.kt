/*
 * Defines one detail status response shape, made of flags, counts, an optional next open time and
 * a list of receipt treatments.
 */
package com.valdevio.dallalia.shared.model.hospital.detail

import com.valdevio.dallalia.shared.model.receipt.ReceiptTreatment

sealed class HospitalDetailStatusEntity {
    /**
     * nextOpenTime is the only nullable field here; every other value must be present.
     */
    data class Response(
        val isReceipt: Boolean,
        val isRealReceipt: Boolean,
        val isReservation: Boolean,
        val isRealReservation: Boolean,
        val isNME: Boolean,
        val nextOpenTime: String?,
        val waitingTimer: Int,
        val useReceptionServiceRequest: Boolean,
        val receptionHopeCount: Int,
        val receiptTreatments: List<ReceiptTreatment>
    ) : HospitalDetailStatusEntity()
}
