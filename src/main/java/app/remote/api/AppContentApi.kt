package app.remote.api

import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity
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
}
