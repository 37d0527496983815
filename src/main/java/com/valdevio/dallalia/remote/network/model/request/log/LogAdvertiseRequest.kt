package com.valdevio.dallalia.remote.network.model.request.log

/**
 *  광고 로그 요청 API
 * - platform: 플렛폼 (android)
 *
 */
data class LogAdvertiseRequest (
    val auid:String?,
    val platform:String = "android"
)
