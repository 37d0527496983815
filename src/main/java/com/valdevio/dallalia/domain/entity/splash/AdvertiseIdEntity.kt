package com.valdevio.dallalia.domain.entity.splash

/**
 * auid may be null; platform is "android" unless another value is passed.
 */
data class AdvertiseIdEntity(
    val auid: String?, //광고id
    val platform: String = "android" //디바이스 플랫폼
)
