package com.valdevio.dallalia.data.model.user

/**
 * Three independent flags; any combination, including all false, can be represented.
 */
data class UserPaymentsData(
    val hasPublicKey: Boolean, // 공인인증서 등록여부
    val hasSignImage: Boolean, // 싸인이미지 등록여부
    val hasCard: Boolean // 카드 등록여부
)
