package com.valdevio.dallalia.presentation.common.network.requestbody

/**
 * 계정 패스워드 변경을 위한 DTO
 */
data class ChangePassword(

        val oldPassword: String,
        val newPassword: String
)
