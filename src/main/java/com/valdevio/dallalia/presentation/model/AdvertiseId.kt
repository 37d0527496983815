package com.valdevio.dallalia.presentation.model

/**
 * 광고 ID 모델
 */
data class AdvertiseId(
    val auid: String?,
    val platform: String = "android"
)
