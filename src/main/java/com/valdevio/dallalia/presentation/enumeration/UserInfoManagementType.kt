package com.valdevio.dallalia.presentation.enumeration

/**
 * 사용자 정보 관리 화면의 종류
 */
enum class UserInfoManagementType {
    /**
     * Three screen kinds; the modify case splits on whether QR is used.
     */
    FAMILY_REGISTER,
    MODIFY_WITH_QR,
    MODIFY_WITHOUT_QR
}
