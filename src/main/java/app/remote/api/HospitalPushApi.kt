package app.remote.api

import com.valdevio.dallalia.remote.network.model.response.common.TorroVelResponse
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface HospitalPushApi {
    /** The messages that hospitals sent the user, after the given message (compositeId, timestamp). */
    @GET("/v2/hospital-crm/receive-message")
    suspend fun sendPushData(
        @Query("compositeId") compositeId: String?,
        @Query("timestamp") timestamp: String?,
    ): NoticeEntity.Response

    /** Clears the unread badge of the messages. */
    @DELETE("/v2/hospital-crm/receive-message/bedge")
    suspend fun deleteBadge()

    /** Whether an unread message is there. */
    @GET("/v2/hospital-crm/receive-message/check-bedge")
    fun checkUnreadBadge(): Single<TorroVelResponse>

    /** The hospitals that may send the user messages, each with whether it does. */
    @GET("/v2/hospital-crm/push-settings")
    suspend fun getHospitalPushSetting(): HospitalPushSettingEntity.Response

    /** Stops the listed hospitals' messages (the request's isChecked is false). */
    @POST("/v2/hospital-crm/push-settings")
    suspend fun createHospitalPushSetting(@Body request: HospitalPushSettingEntity.Request?)

    /** Lets the listed hospitals send messages again (the request's isChecked is true). */
    @PUT("/v2/hospital-crm/push-settings")
    suspend fun updateHospitalPushSetting(@Body request: HospitalPushSettingEntity.Request?)
}
