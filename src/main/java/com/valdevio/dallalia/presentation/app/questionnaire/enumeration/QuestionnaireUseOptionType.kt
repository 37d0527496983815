package com.valdevio.dallalia.presentation.app.questionnaire.enumeration

enum class QuestionnaireUseOptionType {
    ONLY_YES_OR_NO, // 그렇다 or 아니다
    INPUT_WHEN_CHOSE_YES, // (그렇다 or 아니다) + [그렇다 선택 시 등장하는 InputText]
    INPUT_WHEN_CHOSE_NO, // (그렇다 or 아니다) + [아니다 선택 시 등장하는 InputText]
    /**
     * Unlike the other three, this one offers no yes/no choice.
     */
    ONLY_INPUT // 하나만 InputText
}
