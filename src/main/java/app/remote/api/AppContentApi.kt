package app.remote.api

import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.cdn.SurveyEntity
import com.valdevio.dallalia.shared.model.home.HomeContentsEntity
import com.valdevio.dallalia.shared.model.search.filter.SearchFilterEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The CDN host's app-settings files (RetrofitServiceFactory gives it the CDN base URL). Holds the calls
 * that the start makes through RemoteRepositoryImpl; the other parts add theirs as their callers join.
 */
interface AppContentApi {
    /** Reception state -> message, as one raw object. */
    @GET("/app/reception_messages.json")
    suspend fun getReceptionMessages(): JsonObject

    @GET("/app/server_status.json")
    suspend fun getServerStatus(): ServerStatusEntity.Response

    @GET("/ddocdoc-app-settings/remote-config/remote-config.json")
    suspend fun getRemoteConfig(): RemoteConfigEntity.Response

    /** Every splash banner; the splash keeps the active ones. */
    @GET("/ddocdoc-app-settings/app-event-banners/splash/splash.json")
    suspend fun getSplashBanner(): BannerResultEntity<BannerEntity.Response>

    /** The home tab's top banners (GetTopBannerUseCase through app.banner.BannerListRepository). */
    @GET("/ddocdoc-app-settings/app-event-banners/main-v2/main-v2.json")
    suspend fun getMainTopBanner(): BannerResultEntity<BannerEntity.Response>

    /** The home tab's bottom banners (GetBottomBannerUseCase through app.banner.CdnBannerRepository). */
    @GET("/ddocdoc-app-settings/app-event-banners/ddocdoc-promotion/ddocdoc-promotion.json")
    suspend fun getMainBottomBanner(): BannerResultEntity<BannerEntity.Response>

    /** The home tab's sections (GetHomeContentsUseCase through cdn.CdnRepository). */
    @GET("/ddocdoc-app-settings/home-contents/home-contents.json")
    suspend fun getHomeContents(): HomeContentsEntity.Response

    /** The promotion banners, as a Single (GetMyPageBannerUseCase through app.banner.RxBannerRepository). */
    @GET("/ddocdoc-app-settings/app-event-banners/ddocdoc-promotion/ddocdoc-promotion.json")
    fun getPromotionBanners(): Single<BannerResultEntity<BannerEntity.Response>>

    /** The main event popup's banners (GetMainPopupUseCase through app.banner.RxBannerRepository). */
    @GET("/ddocdoc-app-settings/app-event-banners/main-event-popup/main-event-popup.json")
    suspend fun getMainEventPopupBanner(): BannerResultEntity<BannerEntity.Response>

    /** The questionnaire survey list (GetSurveyListUseCase through app.banner.RxBannerRepository). */
    @GET("/ddocdoc-app-settings/questionnaire/questionnaire-list.json")
    suspend fun getSurveyList(): SurveyEntity.Response

    /** The search's recommended keywords (CdnSearchRepository). */
    // The review satisfaction choices; its path is this project's (the code names none).
    @GET("/ddocdoc-app-settings/review-satisfaction/review-satisfaction.json")
    suspend fun getSatisfactionInfo(): ReviewSatisfactionInfoEntity.Response

    @GET("/v3/recommendation-keywords")
    suspend fun getRecommendKeywords(): ResultEntity<RecommendKeywordEntity.Response>

    /** The search filter screen's options: themes, facilities, equipment (CdnSearchRepository). */
    @GET("/v3/search-filters")
    suspend fun getSearchFilters(): SearchFilterEntity.Response
}
