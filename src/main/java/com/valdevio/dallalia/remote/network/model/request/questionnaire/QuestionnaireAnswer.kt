/*
 * Holds one item's answer options; isComplete is the only mutable field and starts false.
 */
package com.valdevio.dallalia.remote.network.model.request.questionnaire

data class QuestionnaireAnswer (
    val itemId: String,
    val optionYN: String? = null,
    val option1: String? = null,
    val option2: String? = null,
    var isComplete: Boolean = false,
)
