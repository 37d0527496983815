package com.valdevio.dallalia.presentation.model.user

enum class SmsCheckServiceType {
    ADD_FAMILY_MEMBER,
    WAITING_UNSUBSCRIBE,  //회원 탈퇴 인증
    USER_SIGN_IN          //회원가입 인증
}
