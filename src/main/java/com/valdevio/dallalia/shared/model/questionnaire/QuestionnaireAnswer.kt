/*
 * One answer for item itemId: optionYN, option1, option2, plus a mutable isComplete flag
 * defaulting to false.
 */
package com.valdevio.dallalia.shared.model.questionnaire

import java.io.Serializable

data class QuestionnaireAnswer(
    val itemId: String,
    val optionYN: String? = null,
    val option1: String? = null,
    val option2: String? = null,
    var isComplete: Boolean? = false
) : Serializable
