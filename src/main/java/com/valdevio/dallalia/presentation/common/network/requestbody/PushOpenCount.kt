package com.valdevio.dallalia.presentation.common.network.requestbody

//push collect 전송 시
data class PushOpenCount (
    val platform : String
)
