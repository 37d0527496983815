/*
 * Declares Retrofit endpoints for email login, the user's term agreements and marketing consent.
 * Every method is a suspend function, so it must be called from a coroutine, and Retrofit throws
 * on a network failure or a non-2xx status instead of returning.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.request.login.LoginAgreementRequest
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * postAgreement and postMarketingAgreement return nothing, so completing without an exception is
 * their only sign of success.
 */
interface AuthAgreementApi {
    /**
     * 이메일 로그인
     */
    @POST("/v3/auth/local")
    suspend fun loginWithEmail(@Body body: EmailLoginEntity.Request): DdocdocAuthToken.Response


    /**
     * 약관 동의
     */
    @POST("/v2/user-agreement")
    suspend fun postAgreement(@Body body: LoginAgreementRequest)

    /**
     * 약관 동의 조회
     */
    @GET("/v2/user-agreement")
    suspend fun getAgreements(): List<AgreementEntity>

    /**
     * 마케팅 수신 동의
     */
    @POST("/v2/user-agreement/MARKETING")
    suspend fun postMarketingAgreement(@Body body: MarketingAgreeEntity.Request)
}
