package app.remote.api

import com.valdevio.dallalia.remote.network.model.request.push.PushCountRequest
import com.valdevio.dallalia.remote.network.model.request.push.PushSubscribeRequest
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * postPushOpenCount returns Response<Unit>, so an error status comes back as a value instead of
 * being thrown. Its body defaults to PushCountRequest("android").
 */
interface PushApi {

    /**
     * Settings are read here as an Rx Single and written through updatePushSettings on the same
     * path.
     */
    @GET("/v2/push/user-subscription")
    fun getPushSettings(): Single<PushSettingEntity.Response.DdocdocPushEntity>

    /**
     * Token 저장 API.
     */
    @POST("/v2/push/subscription")
    suspend fun subscribePush(@Body token: PushSubscribeRequest)

    /**
     * Completes without a body, so the updated settings must be fetched again to be seen.
     */
    @PUT("/v2/push/user-subscription")
    fun updatePushSettings(@Body ddocdocSetting: PushSettingEntity.Request.DdocdocPushEntity): Completable

    /**
     * push 수신 시, 푸시 받음 상태를 서버로 전송한다.
     * @param pushId 푸시 ID
     * @param platform 푸시와 관련된 정보를 담은 객체
     */
    @POST("/v2/push/{pushId}/open")
    suspend fun postPushOpenCount(
        @Path("pushId") pushId: String,
        @Body platform: PushCountRequest = PushCountRequest("android")
    ): Response<Unit>

    /**
     * push 토큰과 광고성 정보 수신 동의 정보를 하나의 api 호출로 처리한다.
     */
    @PUT("/v2/push/subscription/{token}")
    suspend fun updateADPushSubscription(
        @Body allowedADPush: ADPushEntity.Request,
        @Path("token") token: String
    )

}
