/*
 * Home screen banner view that shows a result of banners, hides itself when the list is empty, and
 * logs exposure of the first banner whenever a non-empty result is assigned. A clicked position is
 * reduced modulo the list size and then logged to analytics, to an event tracker and to a server
 * click log. The click is then routed by link type to an in-app web view, an app link or the
 * external browser. Both server logs go through runRequest on the hosting BaseActivity, so the
 * view's context must be that activity.
 */
package com.valdevio.dallalia.component.banner

import analytics.Analytics
import analytics.EventTracker
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import click.OnItemClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.WebViewLinkType
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.LogBanner
import com.valdevio.dallalia.presentation.model.Result
import databinding.HomeBannerBinding
import navigation.AppNavigator
import visibility.VisibilityTrackable
import kotlin.properties.Delegates

class HomeBannerView : ItemView, VisibilityTrackable, OnItemClickListener {
    override val visibleRect: Rect = Rect()

    override val itemView: View
        get() = this

    /**
     * Inflated with attachToParent true, so the layout root is added to this view during
     * construction.
     */
    val binding: HomeBannerBinding = HomeBannerBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        applyDefaultLayoutParams()

        binding.banner.setLineIndicator()
    }

    /**
     * Every assignment reruns both setters, even when the new value equals the old one. The
     * initial DEFAULT does not trigger them.
     */
    var result: Result<HomeBanner> by Delegates.observable(HomeBanner.DEFAULT) { _, _, newValue ->
        setBannerView(newValue)
        setBannerData(newValue)
    }

    private fun setBannerView(result: Result<HomeBanner>) {
        result.items
    }

    private fun setBannerData(result: Result<HomeBanner>) {
        // Null or empty items set the view to GONE. Otherwise the first item is logged as exposed
        // and the view is shown.
        visibility =
            if (result.items.isNullOrEmpty() || result.items?.isEmpty() == true) {
                GONE
            } else {
                result.items?.let { logBannerExposure(it.first()) }
                VISIBLE
            }
    }

    override fun onItemClick(view: View, position: Int) {
        // The modulo maps positions beyond the list back into it. For example, position 7 with 3
        // banners selects index 1.
        val clickedBanner = result.items[position % result.items.size]
        Analytics.logEvent("홈_배너_선택", clickedBanner.title)
        clickedBanner.let { logBannerClick(it) }
        EventTracker.trackEvent("wnqlv9")
        // Any other link type does nothing beyond the logging above.
        when (clickedBanner.linkType) {
            WebViewLinkType.WEB -> AppNavigator.openInAppWebView(context, clickedBanner.title, clickedBanner.link) // 인앱 웹뷰 띄우기
            WebViewLinkType.APP -> AppNavigator.openAppLink(
                context,
                Uri.parse(clickedBanner.link),
                context.getString(R.string.document_issue_setting_entrance_home_banner)
            ) // 앱 to 앱
            WebViewLinkType.EXTERNAL_WEB -> AppNavigator.openExternalBrowser(
                context,
                clickedBanner.link
            ) // 외부 웹뷰 띄우기
            else -> {}
        }
    }

    fun logBannerClick(banner: HomeBanner) {
        (context as BaseActivity).apply {
            // Sends the banner id with the tag "main" through the activity's runRequest.
            runRequest(
                Retro.instance.logService.postBannerClickLog(
                    LogBanner(
                        banner.bannerId,
                        "main"
                    )
                )
            )
        }
    }

    fun logBannerExposure(banner: HomeBanner) {
        (context as BaseActivity).apply {
            // Same request shape as the click log, sent to the exposure endpoint instead.
            runRequest(
                Retro.instance.logService.postBannerExposureLog(
                    LogBanner(
                        banner.bannerId,
                        "main"
                    )
                )
            )
        }
    }
}
