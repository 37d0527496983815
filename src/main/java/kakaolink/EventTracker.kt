/*
 * Starts external share targets from a context. The KakaoTalk share goes through the Kakao SDK's
 * Rx call and starts the intent that the SDK returns. The KakaoStory and Naver shares build an
 * intent directly and go through start, which swallows a missing target app. No call opens a store
 * page when the app is absent.
 */
package kakaolink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.showCenteredToast
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.rx.rx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import java.net.URLEncoder

/**
 * The web pages' share buttons: a KakaoTalk share of a custom message template (its id and the
 * template's arguments), a KakaoStory post and a Naver blog post, each through the service's app
 * or share page.
 */
object EventTracker {

    fun send(context: Context, templateId: Int, templateArgs: Map<String, String>) {
        // The SDK call runs on the IO scheduler and its result is handled on the main thread,
        // because startActivity and the toast need it; on failure the error is logged and a
        // centered toast is shown instead.
        ShareClient.rx.shareCustom(context, templateId.toLong(), templateArgs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                context.startActivity(result.intent)
            }, { error ->
                Logger.error("카카오링크 보내기 실패 ", error)
                context.showCenteredToast("최신버전의 카카오톡으로 업데이트가 필요합니다.")
            })
    }

    fun shareKakaoStory(context: Context, link: String, title: String, scrapInfo: Map<String, Any?>) {
        // Pinned to the KakaoStory package with plain text: the subject is the title, and the body
        // is the title, a newline, then the link.
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage("com.kakao.story")
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title\n$link")
        start(context, intent)
    }

    fun shareNaverBlog(context: Context, url: String, title: String?) {
        // Both parts are URL-encoded in UTF-8, so a space becomes "+" and "&" becomes "%26"; a
        // null title is sent as an empty one.
        val shareUrl = "https://share.naver.com/web/shareView?url=" + URLEncoder.encode(url, "UTF-8") +
            "&title=" + URLEncoder.encode(title.orEmpty(), "UTF-8")
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)))
    }

    /**
     * Only ActivityNotFoundException is caught: when nothing can handle the intent it is logged,
     * and the user sees no feedback.
     */
    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error("share failed", e)
        }
    }
}
