/*
 * Reads the latest policy terms and the user's agreements, posts agreement changes, and reads or
 * updates the easy verification setting. All of these are suspend calls.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import com.valdevio.dallalia.shared.model.policy.PolicyTermsEntity
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * getLatestPolicy puts the PolicyAgreementType into the path through Retrofit's string conversion.
 * It shares its endpoint with PrescriptionApi.getPrescriptionPolicy.
 */
interface UserAgreementApi {

    /**
     * 특정 약관의 최신 버전을 조회한다.
     */
    @GET("/v2/policies/latest/{policyType}")
    suspend fun getLatestPolicy(@Path(value = "policyType") policyType: PolicyAgreementType): PolicyTermsEntity.Response

    @GET("/v3/user-settings/easy-verification")
    suspend fun getEasyVerification(): UserAgreementEntity.EasyVerifyResponse

    /**
     * 사용자 약관 정보를 조회한다.
     */
    @GET("/v2/user-agreement")
    suspend fun getUserAgreements(): List<UserAgreementEntity.Response>

    /**
     * 사용자의 약관 동의 정보를 갱신한다.
     */
    @POST("/v2/user-agreement")
    suspend fun postUserAgreement(@Body body: UserAgreementEntity.Request)

    /**
     * Easy verification uses the same path for reading (GET) and for updating (POST).
     */
    @POST("/v3/user-settings/easy-verification")
    suspend fun updateEasyVerification(@Body body: UserAgreementEntity.EasyVerifyRequest)

}
