package com.valdevio.dallalia.presentation.app.questionnaire.enumeration

/**
 * 커스텀 설문지 타입
 * - CLOSE : 설문지 작성 종료
 * - NEXT_CHILD : 다음 자식 항목 보여주기
 * - CONFIRM : 설문지 종료 및 제출
 */
enum class QuestionnaireConfirmType {
    CLOSE,
    NEXT_CHILD,
    CONFIRM
}
