package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.reception.reservation.QuestionnaireAnswer

/**
 * 문진표 응답을 서버로 전송하기 위한 바디 데이터
 */
data class QuestionnaireBody(
    val userId: String?,
    val familyMemberId: String? = null,
    val receiptId: String? = null,
    val questionnaireId: String?,
    val receiptType: HospitalMedicalType?,
    val answers: List<QuestionnaireAnswer>?,
    val unitKey: String? = null,
    val hospitalId: String? = null,
    val hospitalTitle: String? = null
)
