// Stand-in for the Kakao share SDK's image upload result (com.kakao.sdk:v2-share, not served here):
// where the uploaded image can be read and its size. Members: only those the app reads.
package com.kakao.sdk.share.model

data class ImageUploadResult(val infos: ImageInfos)

data class ImageInfos(val original: ImageInfo)

data class ImageInfo(val url: String, val width: Int, val height: Int)
