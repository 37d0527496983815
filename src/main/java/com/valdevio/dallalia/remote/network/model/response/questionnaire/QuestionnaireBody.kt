package com.valdevio.dallalia.remote.network.model.response.questionnaire

/**
 * Only userId, questionnaireId, receiptType and answers are required; every other field defaults
 * to null.
 */
data class QuestionnaireBody(
    val userId: String,                     // 사용자ID
    val familyMemberId: String? = null,     // 가족 ID
    val receiptId: String? = null,
    val questionnaireId: String,            // 문진표ID
    val receiptType: String,
    val answers: List<QuestionnaireAnswer>, // 답변 리스트
    val unitKey: String? = null,
    val hospitalId: String? = null,         // 병원 ID
    val hospitalTitle: String? = null       // 병원 이름
)
