/*
 * Enumerates the two questionnaire option kinds, INPUT and SELECT.
 */
package com.valdevio.dallalia.presentation.app.questionnaire.enumeration

enum class QuestionnaireOptionType {
    INPUT,
    SELECT
}
