/*
 * Lists three questionnaire input kinds, NUMBER, EMAIL and ALL, without data.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class QuestionnaireInputType {
    NUMBER, EMAIL, ALL
}
