/*
 * Shares feed messages through the Kakao share SDK. shareLink builds a Content with createContent,
 * wraps it in a FeedTemplate via buildTemplate, and passes it to sendTemplate. sendTemplate runs
 * the SDK call on the io scheduler and delivers on the main thread, and on success the returned
 * intent is launched. Subscriptions are held in one CompositeDisposable, so dispose should be
 * called when the owner goes away; anything added after that is disposed at once. trackShareEvent
 * is separate and forwards placeholder-keyed values to EventTracker.
 */
package kakaolink

import logging.Logger

import android.content.Context

import app.di.StringResources
import app.navigation2.Navigator
import app.ui.showCenteredToast

import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap

import com.kakao.sdk.share.ShareClient
import sharing.sharer

class KakaoLinkShare constructor(val context: Context) {

    private val disposables = CompositeDisposable()

    /**
     * For image shares all arguments pass through unchanged. For text shares the title comes from
     * a string resource, the given title becomes the description, and the description and image
     * size are dropped.
     */
    private fun createContent(shareType: ShareType, title: String, imageUrl: String, link: Link, description: String?, imageWidth: Int?, imageHeight: Int?): Content {
        return when (shareType) {
            ShareType.ImageShareType -> Content(
                    title = title,
                    imageUrl = imageUrl,
                    link = link,
                    description = description,
                    imageWidth = imageWidth,
                    imageHeight = imageHeight,
            )
            ShareType.TextShareType -> Content(
                    title = context.getString(StringResources.textShareTitle),
                    imageUrl = imageUrl,
                    link = link,
                    description = title,
            )
        }
    }

    private fun buildTemplate(content: Content): DefaultTemplate {
        val template = FeedTemplate(
                content = content
        )

        return template
    }

    fun dispose() {
        disposables.dispose()
    }

    fun shareLink(title: String, link: String, imageUrl: String, description: String?, imageWidth: Int? = null, imageHeight: Int? = null) {

        // The link string fills both Link fields, so web and mobile web open the same address.
        val template = buildTemplate(
                createContent(
                        ShareType.ImageShareType,
                        title = title,
                        imageUrl = imageUrl,
                        description = description,
                        link = Link(link, link),
                        imageWidth = imageWidth,
                        imageHeight = imageHeight,
                )
        )

        sendTemplate(template)
                .subscribe({ linkResult ->
                    Logger.debug("카카오링크 보내기 성공 ${linkResult.intent}")
                    // Launching the intent hands the message to the KakaoTalk app, while the
                    // warning and argument messages are only logged.
                    context.startActivity(linkResult.intent)
                    Logger.info("Warning Msg: ${linkResult.warningMsg}")
                    Logger.info("Argument Msg: ${linkResult.argumentMsg}")
                }, {
                    // Already logged and shown to the user by doOnError in sendTemplate.
                })
                .addTo(disposables)
    }

    fun sendTemplate(template: DefaultTemplate): Single<SharingResult> {
        return ShareClient.sharer.shareDefault(context, template)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError{ error ->
                    Logger.error("카카오링크 보내기 실패 ", error)

                    context.showCenteredToast("최신버전의 카카오톡으로 업데이트가 필요합니다.")
                    Navigator.openKakaoTalk(context)
                }
    }

    fun trackShareEvent(
            title: String,
            description: String,
            path: String,
            imageUrl: String,
            imageWidth: String,
            imageHeight: String,
    ) {
        // Each key is a literal template placeholder, and the backslash stops Kotlin string
        // templating, so every key keeps its dollar sign and braces.
        val map = HashMap<String, String>()
        map["\${ddocdoc_event_title}"] = title
        map["\${ddocdoc_event_description}"] = description
        map["\${ddocdoc_event_path}"] = path
        map["\${ddocdoc_event_image_url}"] = imageUrl
        map["\${ddocdoc_event_image_width}"] = imageWidth
        map["\${ddocdoc_event_image_height}"] = imageHeight
        EventTracker.send(context, 9823, map)
    }
}
