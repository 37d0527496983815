/*
 * Pairs a penalty state with its receipt items; both fields are mutable and default to null.
 */
package com.valdevio.dallalia.remote.network.model.response.reception.penalty

import com.valdevio.dallalia.remote.network.model.response.hospital.PenaltyItemResponse

data class PenaltyHistoryResponse(
    var penaltyInfo: PenaltyStateResponse? = null,
    var receiptList: List<PenaltyItemResponse>? = null,
)
