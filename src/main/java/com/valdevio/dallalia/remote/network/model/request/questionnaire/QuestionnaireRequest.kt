/*
 * Groups the required user, questionnaire, receipt type and answer list with optional family
 * member, receipt, unit and hospital details that default to null.
 */
package com.valdevio.dallalia.remote.network.model.request.questionnaire

data class QuestionnaireRequest (
    val userId: String,
    val familyMemberId: String? = null,
    val receiptId: String? = null,
    val questionnaireId: String,
    val receiptType: String,
    val answers: List<QuestionnaireAnswer>,
    val unitKey: String? = null,
    val hospitalId: String? = null,
    val hospitalTitle: String? = null,
)
