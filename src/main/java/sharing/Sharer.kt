package sharing

import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.rx.RxShareClient
import com.kakao.sdk.share.rx.rx

/** The share client's Rx face (ShareClient.rx), whose shares answer with a Single. */
val ShareClient.Companion.sharer: RxShareClient
    get() = ShareClient.rx
