/*
 * Only optionType and hintText are non-null with no default; the other three fields default to
 * null.
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

data class QuestionnaireOption(
    val optionType : String,
    val selectText : List<String>? = null,
    val hintText : String,
    val inputType : String? = null,
    val optionUnit : String? = null,
)
