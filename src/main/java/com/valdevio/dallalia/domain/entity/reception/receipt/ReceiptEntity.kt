/*
 * Puts a receipt request and an id-only response under one sealed parent, so an exhaustive when
 * over ReceiptEntity needs just these two cases.
 */
package com.valdevio.dallalia.domain.entity.reception.receipt

import com.valdevio.dallalia.domain.entity.hospital.PositionEntity
import com.valdevio.dallalia.domain.entity.reception.SymptomEntity

sealed class ReceiptEntity {
    /**
     * hospitalId and unitKey can never be null. Every other field is nullable, and the last six
     * default to null, so callers may omit them.
     */
    data class Request(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val position: PositionEntity.Request? = null,
        val symptomCategory: SymptomEntity.Request? = null,
        val symptomList: List<String>? = null,
        val comment: String? = null,
        val inflowPath: String? = null,
        val visitType: String? = null,
    ) : ReceiptEntity()

    data class Response(
        val id: String,
    ) : ReceiptEntity()
}
