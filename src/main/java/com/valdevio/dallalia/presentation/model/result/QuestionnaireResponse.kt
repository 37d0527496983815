/*
 * Pairs a created questionnaire body with a nullable next body.
 */
package com.valdevio.dallalia.presentation.model.result

import com.valdevio.dallalia.presentation.common.network.requestbody.QuestionnaireBody

data class QuestionnaireResponse(
    val created: QuestionnaireBody,
    val next: QuestionnaireBody?
)
