package com.valdevio.dallalia.shared.model.user

/**
 * Error keeps the cause apart from NotLinked, so a failed check isn't read as unlinked.
 */
sealed class KakaoUserState {
    /** 카카오 유저 앱과 연결 됨 */
    data object AlreadyLinked : KakaoUserState()
    /** 카카오 유저 앱과 연결 되지 않음 */
    data object NotLinked : KakaoUserState()
    /** 카카오 유저 앱과 연결 상태 확인 중 Error 발생 */
    data class Error(val throwable: Throwable) : KakaoUserState()
}
