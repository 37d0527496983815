package com.valdevio.dallalia.domain.entity.splash

/**
 * Every field defaults to null, so AreaEntity() with no arguments is valid.
 */
data class AreaEntity(
    val cd: String? = null, //지역코드
    val prefix: String? = null, //전화 번호 앞자리
    val name: String? = null //지역명칭
)
