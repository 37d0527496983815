package com.valdevio.dallalia.presentation.model

import android.content.Intent

/**
 * requestCode : 요청코드, resultCode : 결과코드
 */
data class ActivityResultEvent(
    var requestCode: Int,
    var resultCode: Int,
    var intent: Intent?
)
