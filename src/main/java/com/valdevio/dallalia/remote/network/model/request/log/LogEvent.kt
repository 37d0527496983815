package com.valdevio.dallalia.remote.network.model.request.log

/**
 * 이벤트 로그 요청 API
 * - hospitalId : 이벤트 발생 병원 ID
 * - eventId : 이벤트 구분 값
 *
 */

data class LogEvent(
    val hospitalId: String,
    val eventId: String)
