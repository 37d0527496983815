package com.valdevio.dallalia.domain.entity.splash

/**
 * All four fields are required, non-null strings with no defaults.
 */
data class ServerStatusEntity(
    val status: String, //서버 상태
    val title: String, //서버 점검 팝업 타이틀
    val description: String, //서버 점검 팝업 내용
    val errorDetailUrl: String //상세 설명 페이지 url
)
