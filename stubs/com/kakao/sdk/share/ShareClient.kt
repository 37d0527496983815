// Stand-in for the Kakao share SDK (com.kakao.sdk:v2-share, not served here). It sends nothing:
// a share goes through the KakaoTalk app, which is looked up on the device like any app, and
// without it every share fails. Members: only those the app calls.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.kakao.sdk.share.model.ImageInfo
import com.kakao.sdk.share.model.ImageInfos
import com.kakao.sdk.share.model.ImageUploadResult
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.DefaultTemplate
import java.io.File

class ShareClient private constructor() {
    companion object {
        @JvmStatic
        val instance: ShareClient = ShareClient()
    }

    /** True when the KakaoTalk app is installed on this device. */
    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(KAKAO_TALK_PACKAGE) != null

    /**
     * There is no Kakao image server here: the image stays on this device, and the result names its
     * file URL and its size in pixels. A file that is no image fails.
     */
    fun uploadImage(image: File, callback: (imageUploadResult: ImageUploadResult?, error: Throwable?) -> Unit) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            callback(null, IllegalArgumentException("not an image: ${image.path}"))
            return
        }
        callback(ImageUploadResult(ImageInfos(ImageInfo(Uri.fromFile(image).toString(), bounds.outWidth, bounds.outHeight))), null)
    }

    /**
     * With KakaoTalk on the device, the result's intent sends the template's text to it; without it
     * the share fails. The server callback arguments go nowhere here.
     */
    fun shareDefault(
        context: Context,
        defaultTemplate: DefaultTemplate,
        serverCallbackArgs: Map<*, *>? = null,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit,
    ) {
        if (!isKakaoTalkSharingAvailable(context)) {
            callback(null, IllegalStateException("KakaoTalk not installed"))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(KAKAO_TALK_PACKAGE)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, defaultTemplate.text())
        callback(SharingResult(intent, emptyMap(), emptyMap()), null)
    }
}

internal const val KAKAO_TALK_PACKAGE = "com.kakao.talk"
