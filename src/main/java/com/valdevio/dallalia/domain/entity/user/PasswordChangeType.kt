package com.valdevio.dallalia.domain.entity.user

/*
 * 설명 : 비밀번호 변경 방식을 정의한 Enum 클래스 입니다.
 *       - 비밀번호를 아는 경우와 잊어버린 경우로 구분됩니다.
 */
enum class PasswordChangeType {
    // 비밀번호를 잊어버린 상태에서 바꾸는 경우
    FORGOT,
    // 비밀번호를 아는 상태에서 바꾸는 경우
    KNOWN,
}
