package app.remote.api

import com.valdevio.dallalia.shared.model.waiting.WaitingEntity
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface WaitingApi {
    /**
     * The shared waiting page of a reception (app.waiting.WaitingServiceWrapper): its status and the
     * page to open, by the share's uuid (the "waitings" link's). The code names no path; this one is the project's.
     */
    @GET("/v3/waitings/{uuid}")
    suspend fun getWaitingStatus(@Path("uuid") uuid: String): WaitingEntity.Response
}
