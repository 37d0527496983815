package share

import android.content.Context
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.model.ImageUploadResult
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.share.rx.RxShareClient
import com.kakao.sdk.share.rx.rx
import com.kakao.sdk.template.model.DefaultTemplate
import io.reactivex.rxjava3.core.Single
import java.io.File

/** The services a share can go through. */
enum class ShareServiceType { KAKAOTALK }

/** One service's share calls: upload the image, then send the message. */
class ShareRequest(private val client: RxShareClient) {
    fun uploadImage(file: File): Single<ImageUploadResult> = client.uploadImage(file)

    fun shareTemplate(context: Context, template: DefaultTemplate): Single<SharingResult> =
        client.shareDefault(context, template)
}

object ShareRequestFactory {
    fun create(type: ShareServiceType): ShareRequest = when (type) {
        ShareServiceType.KAKAOTALK -> ShareRequest(ShareClient.rx)
    }
}
