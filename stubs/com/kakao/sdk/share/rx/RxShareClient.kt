// Stand-in for the Kakao share SDK's Rx client (com.kakao.sdk:v2-rx / v2-share, not served here).
// A share needs the KakaoTalk app: with it, the result intent sends the template's link to
// KakaoTalk as text; without it the share fails. Members: only those the app calls.
package com.kakao.sdk.share.rx

import android.content.Context
import android.content.Intent
import com.kakao.sdk.share.KAKAO_TALK_PACKAGE
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.model.ImageUploadResult
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.DefaultTemplate
import io.reactivex.rxjava3.core.Single
import java.io.File

class RxShareClient internal constructor(private val client: ShareClient) {

    fun shareDefault(context: Context, template: DefaultTemplate): Single<SharingResult> =
        share(context, template.text())

    /** The image stays on this device (see ShareClient.uploadImage). */
    fun uploadImage(image: File): Single<ImageUploadResult> = Single.create { emitter ->
        client.uploadImage(image) { result, error ->
            if (result != null) emitter.onSuccess(result) else emitter.onError(error ?: IllegalStateException("no upload result"))
        }
    }

    fun shareCustom(context: Context, templateId: Long, templateArgs: Map<String, String>? = null): Single<SharingResult> =
        share(context, templateArgs?.values?.joinToString("\n").orEmpty())

    private fun share(context: Context, text: String): Single<SharingResult> = Single.fromCallable {
        if (!client.isKakaoTalkSharingAvailable(context)) {
            throw IllegalStateException("KakaoTalk not installed")
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(KAKAO_TALK_PACKAGE)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        SharingResult(intent, emptyMap(), emptyMap())
    }
}

val ShareClient.Companion.rx: RxShareClient
    get() = RxShareClient(ShareClient.instance)
