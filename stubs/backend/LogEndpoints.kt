// Stand-in backend (see BackendStandIn): the log host's endpoints (banner exposure and click, recommended
// hospital click) and the advertising id registration. Each one records what it was sent in the state
// and counts it where there is something to count (a banner's exposures and clicks).
package backend

object LogEndpoints : RouteGroup() {
    init {
        // LogService.registerAdvertiseId: {auid, platform}
        post("/api/v1/ad-tracking-ids") { call, _ ->
            val body = call.body()
            call.state.adTrackingIds += AdTrackingRecord(
                auid = body.requireString("auid"),
                platform = body.string("platform") ?: "android",
                userId = call.user?.id,
                at = call.state.now()
            )
            Answers.empty()
        }

        // LogApi.sendBannerLog / sendBannerClickLog, LogService.postBannerExposureLog / postBannerClickLog:
        // {bannerId, bannerType, clientAuid, clientDevice}
        post("/api/v1/banner-analytics/{kind}") { call, params ->
            val kind = params.getValue("kind")
            if (kind != "EXPOSURE" && kind != "CLICK") return@post Answers.notFound("Endpoint")
            val body = call.body()
            val bannerId = body.requireString("bannerId")
            val banner = call.state.banners.firstOrNull { it.id == bannerId } ?: return@post Answers.notFound("Banner")
            if (kind == "EXPOSURE") banner.exposureCount++ else banner.clickCount++
            call.state.bannerEvents += BannerEventRecord(
                kind, bannerId, body.string("bannerType"), body.string("clientAuid"), body.string("clientDevice"),
                call.state.now()
            )
            Answers.empty()
        }

        // LogApi.sendRecommendClick: {type, clickType, hospitalId, location}
        post("/api/v1/searches/recommendation-hospital/click") { call, _ ->
            val body = call.body()
            val hospitalId = body.string("hospitalId")
            if (hospitalId != null && call.state.hospital(hospitalId) == null) return@post Answers.notFound("Hospital")
            call.state.recommendClicks += RecommendClickRecord(
                type = body.requireString("type"),
                clickType = body.requireString("clickType"),
                hospitalId = hospitalId,
                location = body.string("location"),
                userId = call.user?.id,
                at = call.state.now()
            )
            Answers.empty()
        }
    }
}
