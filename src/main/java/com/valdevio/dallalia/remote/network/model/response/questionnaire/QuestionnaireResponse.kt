/*
 * Pairs two QuestionnaireBody values, held in created and next.
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

data class QuestionnaireResponse(
    val created : QuestionnaireBody,
    val next : QuestionnaireBody
)
