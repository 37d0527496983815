package com.valdevio.dallalia.presentation.common.network.requestbody

import java.util.ArrayList

//소아 항목 목록 전송 시
data class PediatricBody(
    val items : ArrayList<PediatricItemBody>
)
