/*
 * Holds questionnaire availability, its id, and a non-null reasonUnavailable string.
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

data class QuestionnaireAvailableResponse(
    val availability: Boolean,
    val questionnaireId: String,
    val reasonUnavailable: String
)
