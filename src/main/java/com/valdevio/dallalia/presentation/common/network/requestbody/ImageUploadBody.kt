package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.model.Image

//image 업로드 전송 시
data class ImageUploadBody(
    val mainImage : Image
)
