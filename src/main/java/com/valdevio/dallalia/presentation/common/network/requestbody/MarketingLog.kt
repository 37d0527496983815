package com.valdevio.dallalia.presentation.common.network.requestbody

import android.os.Build

//Marketing Log 서버에 전송 시
data class MarketingLog (
    val osType: String = "android",
    val deviceId: String,
    val phoneModel: String = Build.MODEL,
    val androidReferrer: String? = null

)
