package com.valdevio.dallalia.presentation.common.network.requestbody

//비밀번호 입력 시
data class PaperBody(
    val userDi : String,
    val paperPassword : String? = null,
    val isAgree : Boolean =  true
)
