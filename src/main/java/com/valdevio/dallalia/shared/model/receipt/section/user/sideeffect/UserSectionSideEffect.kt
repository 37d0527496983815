package com.valdevio.dallalia.shared.model.receipt.section.user.sideeffect

/**
 * Summary:
 * - 예약 사용자 확인 다이얼로그의 side effect를 나타냅니다.
 */

sealed class UserSectionSideEffect {
    /**
     * Singleton objects, so side effects compare by identity in when.
     */
    object None : UserSectionSideEffect()
    object ShowDialog : UserSectionSideEffect()
}
