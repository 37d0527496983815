/*
 * Shares an app image through the Kakao SDK by turning its callback API into a suspending call.
 * When KakaoTalk sharing is available, the image is written to a JPEG temp file and uploaded. The
 * uploaded image's URL and size are placed in a feed template, and shareDefault returns an Intent.
 * The coroutine resumes with that Intent or with the first error. When sharing is unavailable, it
 * instead resumes with an Intent that opens KakaoTalk's store page. Either way the caller must
 * start the returned Intent.
 */
package kakao.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.share.ShareItem
import bitmap.compressToByteArray
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import kotlinx.coroutines.suspendCancellableCoroutine
import com.kakao.sdk.share.ShareClient
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class KakaoShareSender(private val context: Context) : ShareSender {
    override suspend fun uploadImage(
        item: ShareItem,
        content: ShareSender.Content2,
        template: ShareSender.Template,
        config: Map<*, *>?
    ): Intent = suspendCancellableCoroutine { continuation ->
        val shareStateFlow = ShareClient
        // This availability check chooses between the upload-and-share path and the store-page
        // Intent.
        if (shareStateFlow.instance.isKakaoTalkSharingAvailable(context)) {
            val file = saveImageToTempFile(item)
            // An upload error ends the call by throwing it in the caller's coroutine; shareDefault
            // is only attempted after a successful upload.
            shareStateFlow.instance.uploadImage(file) { imageResult, error ->
                if (error != null) continuation.resumeWithException(error)
                else {
                    // The original image's URL and size go into the template. If the image info is
                    // missing, the URL becomes empty and the size stays null.
                    val infoImage = imageResult?.infos?.original
                    ShareClient.instance.shareDefault(
                        context,
                        buildFeedTemplate(content, infoImage?.url.orEmpty(), infoImage?.width, infoImage?.height),
                        config,
                    ) { sharingResult, throwable ->
                        if (sharingResult != null) {
                            continuation.resume(sharingResult.intent)
                        } else {
                            // If the SDK returns neither a result nor an error, a
                            // NullPointerException is thrown so that the coroutine still resumes.
                            continuation.resumeWithException(throwable ?: NullPointerException())
                        }
                    }
                }
            }
        } else {
            // FLAG_ACTIVITY_NEW_TASK is added because context need not be an Activity. The message
            // extra carries a prompt to install the latest KakaoTalk.
            val intent = try {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=com.kakao.talk");
                    putExtra("message", "최신버전의 카카오톡 설치가 필요합니다.");
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } catch (e: ActivityNotFoundException) {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.kakao.talk");
                    putExtra("message", "최신버전의 카카오톡 설치가 필요합니다.");
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            continuation.resume(intent)
        }
    }

    /**
     * 리소스 이미지를 JPEG 임시 파일로 저장하는 함수
     */
    private fun saveImageToTempFile(item: ShareItem): File {
        // The item's file name is the prefix and a timestamp is the suffix. File.createTempFile
        // throws IllegalArgumentException when the prefix is shorter than three characters.
        val shareImageFile = File.createTempFile(item.fileName, "${System.currentTimeMillis()}")
        val drawable = BitmapFactory.decodeResource(context.resources, item.drawableRes)
        // JPEG quality 100 is the highest setting the compressor accepts.
        val byteArrayData = drawable.compressToByteArray(
            Bitmap.CompressFormat.JPEG,
            100
        )
        val fos = FileOutputStream(shareImageFile)
        // use closes the stream even when the write or flush throws.
        fos.use {
            it.write(byteArrayData)
            it.flush()
        }
        return shareImageFile
    }

    /**
     * 피드 템플릿 생성 함수
     */
    private fun buildFeedTemplate(content: ShareSender.Content2, url: String, w: Int?, h: Int?): DefaultTemplate =
        when (content) {
            is ShareSender.Content2.Feed -> FeedTemplate(
                content = Content(
                    title = content.title,
                    imageUrl = url,
                    link = Link(mobileWebUrl = content.link),
                    description = content.description,
                    imageWidth = w,
                    imageHeight = h,
                ),
                buttonTitle = content.buttonTitle,
            )
        }

    companion object
}
