/*
 * Models a treatments waiting status reply that carries opened and total counts plus a list of
 * receipt treatments.
 */
package com.valdevio.dallalia.shared.model.hospital.waiting

import com.valdevio.dallalia.shared.model.receipt.ReceiptTreatment

sealed class TreatmentsWaitingStatusEntity {

    data class Response(
        val openedCount: Int,
        val totalCount: Int,
        val items: List<ReceiptTreatment>
    ) : TreatmentsWaitingStatusEntity()

}
