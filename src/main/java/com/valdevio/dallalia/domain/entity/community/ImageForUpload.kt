package com.valdevio.dallalia.domain.entity.community

/* 이미지 업로드 과정을 위해 원본 URL과 업로드된 URL을 저장한다.
 */
data class ImageForUpload(
    val originUrl: String = "",
    val uploadedUrl: String = ""
)
