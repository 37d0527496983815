/*
 * Holds one item's answer: optional option values and a mutable isComplete flag, false by default.
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

data class QuestionnaireAnswer (
    val itemId: String,
    val optionYN: String? = null,
    val option1: String? = null,
    val option2: String? = null,
    var isComplete: Boolean = false // 항목별 선택료 여부측정
)
