package com.valdevio.dallalia.domain.entity.user

/*
 * 설명 : 비밀번호 변경 시 쿼리 유형(이메일, ID)을 정의한 Enum 클래스 입니다.
 *    - value 는 쿼리 파라미터 이름으로 사용됩니다.
 */
enum class PasswordQueryType(val value: String) {
    // 이메일을 사용하는 경우
    EMAIL("email"),
    // ID를 사용하는 경우
    ID("_id")
}
