/*
 * Reports whether a questionnaire is available, its id, and a reason for unavailability.
 */
package com.valdevio.dallalia.presentation.model.result

data class QuestionnaireAvailableResult(
    val availability: Boolean,
    val questionnaireId: String,
    val reasonUnavailable: String
)
