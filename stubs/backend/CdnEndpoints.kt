// Stand-in backend (see BackendStandIn): the app-settings files of the CDN host (banner lists, the remote
// config, reception messages, plain placeholder images for the files' image URLs) and the home service titles,
// each built from the stand-in's state at the time of the request.
package backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object CdnEndpoints : RouteGroup() {
    private const val BANNERS = "/ddocdoc-app-settings/app-event-banners"

    init {
        // DdocdocCdnService(NoLogger).getAppExitBanner, getMainBanner, getHomeBanner, getDdocdocPromotionBanners:
        // Result<HomeBanner>. A settings file lists every banner of its place, the app keeps the active ones.
        get("$BANNERS/app-exit/app-exit.json") { call, _ -> bannerFile(call, "APP_EXIT") }
        get("$BANNERS/main-event-popup/main-event-popup.json") { call, _ -> bannerFile(call, "MAIN_EVENT_POPUP") }
        get("$BANNERS/main-v2/main-v2.json") { call, _ -> bannerFile(call, "MAIN_V2") }
        get("$BANNERS/ddocdoc-promotion/ddocdoc-promotion.json") { call, _ -> bannerFile(call, "PROMOTION") }
        // AppContentApi.getSplashBanner (the splash's data step): BannerResultEntity<BannerEntity.Response>.
        get("$BANNERS/splash/splash.json") { call, _ -> bannerFile(call, "SPLASH") }

        // AppContentApi.getRemoteConfig (the splash's data step): RemoteConfigEntity.Response, kept as AppGlobals.remotePref.
        get("/ddocdoc-app-settings/remote-config/remote-config.json") { call, _ -> Answers.json(remoteConfig(call)) }

        // DdocdocCdnServiceNoLogger.getInProgressReceptionMessage: a raw object, reception state -> message.
        get("/app/reception_messages.json") { call, _ ->
            Answers.json(LinkedHashMap(call.state.receptionMessages))
        }

        // DdocdocCdnServiceNoLogger.getServiceTitle: Result<ServiceTitle>, the titles active now.
        get("/v3/service-titles") { call, _ ->
            val now = call.state.now()
            val items = call.state.serviceTitles
                .filter { it.active && !now.isBefore(it.startDate) && now.isBefore(it.endDate) }
                .map { title ->
                    linkedMapOf(
                        "_id" to title.id,
                        "title" to title.title,
                        "subtitle" to title.subtitle,
                        "hintText" to title.hintText,
                        "active" to title.active,
                        "startDate" to BackendState.format(title.startDate),
                        "endDate" to BackendState.format(title.endDate),
                        "image" to title.imageUrl?.let { linkedMapOf("url" to it, "size" to null, "link" to null) },
                        "createdAt" to BackendState.format(title.createdAt),
                        "updatedAt" to BackendState.format(title.updatedAt)
                    )
                }
            Answers.json(Answers.result(items))
        }
    }

    /**
     * The remote config, with the keys the app reads: its web pages (notice, event, FAQ, guides, membership,
     * community, shop) on this server, the feature flags (each released at a version not after the app's), and the
     * nested settings the app decodes from JSON strings (popular posts, growth, trial membership, infant guide).
     */
    private fun remoteConfig(call: ApiCall): Map<String, Any?> {
        val base = call.origin
        val images = "$base/app-settings/images"
        val flags = listOf("familyManage", "documentFamilyRelation", "documentPapers", "documentPapersDetail",
            "documentAutomationGuide", "familyAdd", "favoriteHospital", "pipMode", "membershipSignUp", "reservation",
            "membershipUnsubscribe").associateWith { call.state.appRelease.minimumVersion }
        return linkedMapOf(
            "telemedicineMessage" to "Video consultations are paid in the app after the call.",
            "directPaymentMessage" to "Pay at the hospital's desk after your visit.",
            "ddocdocNoticeURL" to "$base/web/notice",
            "ddocdocEventURL" to "$base/web/event",
            "eventEndPoint" to "list",
            "paymentListTopBannerURL" to "$images/payment-list-top.png",
            "isVisiblePaymentList" to true,
            "isVisiblePaymentBottomLayer" to false,
            "receptionPaymentBannerURL" to "$images/reception-payment.png",
            "communityURL" to "$base/community",
            "hospitalDetailURL" to "$base/web/hospital",
            "membershipPreGuideURL" to "",
            "membershipGuideURL" to "$base/web/membership/guide",
            "membershipFAQURL" to "$base/web/membership/faq",
            "penaltyFAQURL" to "$base/web/faq/penalty",
            "ddocdocFaqURL" to "$base/web/faq",
            "ddocdocGuideURL" to "$base/web/guide",
            "featureFlag" to Answers.gson.toJson(mapOf("androidFeatureStableVersion" to flags)),
            "homePopularCommunity" to Answers.gson.toJson(linkedMapOf("title" to "요즘 뜨는 인기글 보기 💬",
                "buttonTitle" to "인기글 전체보기", "buttonDeeplink" to "dallalia://communityList?popularRedirect=WEEKLY")),
            "kidsGrowth" to Answers.gson.toJson(linkedMapOf("andHeightImageUrl" to "$images/growth-height.png",
                "andWeightImageUrl" to "$images/growth-weight.png", "registerButtonTitle" to "Record growth")),
            "trialMembership" to Answers.gson.toJson(linkedMapOf("trialPopupImageUrl" to "$images/trial-popup.png",
                "trialBannerImageUrl" to "$images/trial-banner.png", "trialBubbleImageUrl" to "$images/trial-bubble.png",
                "trialMembershipButtonTitle" to "Try 2 weeks free")),
            "membershipEventBenefit" to "20%",
            "infantGuide" to Answers.gson.toJson(linkedMapOf("infantGuideImageURL" to "$images/infant-guide.png",
                "infantGuideButton" to "Infant check-up guide", "vaccinationGuideImageURL" to "$images/vaccination-guide.png",
                "vaccinationGuideButton" to "Vaccination guide")),
            "shopUrl" to "$base/shop"
        )
    }

    private fun bannerFile(call: ApiCall, placement: String) =
        Answers.json(Answers.result(call.state.banners.filter { it.placement == placement }.map(::bannerJson)))

    /** HomeBanner: bannerId, title, mainImage{url, size, link}, link, linkType, eventType, active, dates... */
    fun bannerJson(banner: BannerRecord): Map<String, Any?> = linkedMapOf(
        "bannerId" to banner.id,
        "title" to banner.title,
        "mainImage" to linkedMapOf(
            "url" to banner.imageUrl,
            "size" to linkedMapOf("width" to banner.imageWidth, "height" to banner.imageHeight),
            "link" to linkedMapOf("type" to banner.linkType, "url" to banner.link)
        ),
        "link" to banner.link,
        "linkType" to banner.linkType,
        "eventType" to banner.eventType,
        "active" to banner.active,
        "startDate" to BackendState.format(banner.startDate),
        "endDate" to BackendState.format(banner.endDate),
        "exposureHospitals" to banner.exposureHospitals,
        "exposureOS" to banner.exposureOS,
        "forwardEmrMsg" to banner.forwardEmrMsg
    )
}

/**
 * The images that the CDN files and answers name (banners, popups, cards, icons): each a plain solid placeholder PNG,
 * of the banner's size where a banner names the path, else square; a named .pdf file (a result paper) is a blank page.
 */
object ImageEndpoints : EndpointGroup {
    private val EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp")

    override fun answer(call: ApiCall): MockResponse? {
        val ext = call.path.substringAfterLast('.', "").lowercase()
        if (call.method == "GET" && ext == "pdf") return MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(blankPdf()))
        if (call.method != "GET" || ext !in EXTENSIONS) return null
        val banner = call.state.banners.firstOrNull { it.imageUrl.toHttpUrlOrNull()?.encodedPath == call.path }
        return MockResponse()
            .setHeader("Content-Type", "image/png")
            .setBody(Buffer().write(solidPng(banner?.imageWidth ?: 200, banner?.imageHeight ?: 200, 0xD9DEE4)))
    }

    /** A valid one-page PDF (A4, blank): its objects, then the cross-reference table of their byte offsets. */
    private fun blankPdf(): ByteArray {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << >> >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }

    /** A PNG of [width] x [height] pixels, all of the colour [rgb] (8-bit RGB, no filter). */
    private fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
        val row = ByteArray(1 + width * 3).also { r ->
            for (x in 0 until width) {
                r[1 + x * 3] = (rgb shr 16).toByte(); r[2 + x * 3] = (rgb shr 8).toByte(); r[3 + x * 3] = rgb.toByte()
            }
        }
        val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> repeat(height) { z.write(row) } } }
        val header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        for ((type, data) in listOf("IHDR" to header, "IDAT" to pixels.toByteArray(), "IEND" to ByteArray(0))) {
            val typed = type.toByteArray() + data
            out.write(ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(typed)
            out.write(ByteBuffer.allocate(4).putInt(CRC32().also { it.update(typed) }.value.toInt()).array())
        }
        return out.toByteArray()
    }
}
