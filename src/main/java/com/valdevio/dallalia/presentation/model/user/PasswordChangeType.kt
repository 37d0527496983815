package com.valdevio.dallalia.presentation.model.user

enum class PasswordChangeType {
    FORGOT, // 잊어버린 패스워드
    KNOWN   // 알고 있는 패스워드 변경
}
