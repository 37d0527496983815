/*
 * Defines a receipt's request, with hospital, unit key and optional symptom, position, payment and
 * visit details, and its response id.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import com.valdevio.dallalia.presentation.common.network.requestbody.ReceptionPaymentBody
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

/**
 * With only these two nested subtypes, a when over it is exhaustive with Request and Response
 * branches.
 */
sealed class ReceiptForClean {
    /**
     * familyMemberId and symptomText are nullable yet have no default, so each call must pass
     * them, even as null.
     */
    data class Request(
        val hospitalId: String,
        val familyMemberId: String?,
        val unitKey: String,
        val symptomText: String?,
        val position: Position? = null,                     // 위치 정보
        val symptomCategory: Symptom? = null,               // 증상 카테고리
        val symptomList: List<String>? = null,              // 증상 상세
        val comment: String? = null,                        // 접수 코멘트
        val inflowPath: String? = null,                     // 유입 경로
        val payment: ReceptionPaymentBody? = null,          // 결재 정보
        val visitType: LorraLorType? = null             // 치료 방법
    ) : ReceiptForClean()

    data class Response(
        val id: String
    ) : ReceiptForClean()
}
