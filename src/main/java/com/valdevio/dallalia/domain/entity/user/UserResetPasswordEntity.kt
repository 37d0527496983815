package com.valdevio.dallalia.domain.entity.user

/*
 * 설명 : 비밀번호 재설정 시 사용되는 엔티티를 정의한 클래스 입니다.
 *       - 비밀번호 재설정 요청의 경로, 쿼리, BODY 구성 요소를 엔티티로 정의합니다.
 */
sealed class UserResetPasswordEntity {

    // 비밀번호 재설정 경로를 정의한 데이터 클래스
    data class Path(
        val uniqueId: String,
    ) : UserResetPasswordEntity()

    // 비밀번호 재설정 쿼리를 정의한 데이터 클래스
    data class Query(
        val index: String,
        val di: String,
        val name: String,
        val phoneNumber: String,
        val timeStamp: String,
        val hmac: String,
    )

    // 비밀번호 재설정 BODY를 정의한 sealed 인터페이스
    sealed interface PasswordBody {

        // 기존 비밀번호를 아는 경우
        data class Known(
            val oldPassword: String,
            val password: String,
            val repeatPassword: String,
        ) : PasswordBody

        // 비밀번호를 잊어버린 경우
        data class Forgot(
            val password: String,
            val repeatPassword: String,
        ) : PasswordBody
    }
}
