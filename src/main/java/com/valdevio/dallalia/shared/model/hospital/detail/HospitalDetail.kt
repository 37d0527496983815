/*
 * Bundles one hospital detail response with a receipt office response that may be null.
 */
package com.valdevio.dallalia.shared.model.hospital.detail

import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.valdevio.dallalia.shared.model.receipt.ReceiptTelvoLinEntity

/**
 * As a data class, equality and copy cover both responses together.
 */
data class HospitalDetail(
    val hospital: HospitalDetailEntity.Response,
    val receiptOfficeResult: ReceiptTelvoLinEntity.Response?,
)
