/*
 * Pairs a receipt request body with a response that carries only an id string.
 */
package com.valdevio.dallalia.data.model.reception.receipt

import com.valdevio.dallalia.data.model.hospital.PositionData
import com.valdevio.dallalia.data.model.reception.SymptomData

sealed class ReceiptData {
    /**
     * Only hospitalId and unitKey must be non-null; familyMemberId and symptomText must be passed
     * but may be null, and the other fields default to null.
     */
    data class Request(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val position: PositionData.Request? = null,
        val symptomCategory: SymptomData.Request? = null,
        val symptomList: List<String>? = null,
        val comment: String? = null,
        val inflowPath: String? = null,
        val visitType: String? = null,
    ) : ReceiptData()

    data class Response(
        val id: String
    ) : ReceiptData()
}
