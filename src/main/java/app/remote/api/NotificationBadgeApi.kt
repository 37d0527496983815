package app.remote.api

import com.valdevio.dallalia.shared.model.event.DdocdocEventBadgeExistEntity
import retrofit2.http.GET

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface NotificationBadgeApi {

    /** The app events running now (the my page tab's event badge, through app.event.repository.DdocdocEventDataSource). */
    @GET("/v2/events/badge")
    suspend fun getEventBadge(): DdocdocEventBadgeExistEntity.Response
}
