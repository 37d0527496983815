// Stand-in backend (see BackendStandIn): the app-settings files of the CDN host (banner lists, reception
// messages) and the home service titles, each built from the stand-in's state at the time of the request.
package backend

object CdnEndpoints : RouteGroup() {
    private const val BANNERS = "/ddocdoc-app-settings/app-event-banners"

    init {
        // DdocdocCdnService(NoLogger).getAppExitBanner, getMainBanner, getHomeBanner, getDdocdocPromotionBanners:
        // Result<HomeBanner>. A settings file lists every banner of its place, the app keeps the active ones.
        get("$BANNERS/app-exit/app-exit.json") { call, _ -> bannerFile(call, "APP_EXIT") }
        get("$BANNERS/main-event-popup/main-event-popup.json") { call, _ -> bannerFile(call, "MAIN_EVENT_POPUP") }
        get("$BANNERS/main-v2/main-v2.json") { call, _ -> bannerFile(call, "MAIN_V2") }
        get("$BANNERS/ddocdoc-promotion/ddocdoc-promotion.json") { call, _ -> bannerFile(call, "PROMOTION") }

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
