package app.remote.api

import com.valdevio.dallalia.presentation.model.ImageResponseData
import com.valdevio.dallalia.presentation.model.UploadFileResponse
import com.valdevio.dallalia.remote.network.model.request.user.UserChangePasswordRequest
import com.valdevio.dallalia.remote.network.model.request.user.UserResetPasswordRequest
import com.valdevio.dallalia.remote.network.model.response.user.UserPaymentsResponse
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity
import com.valdevio.dallalia.shared.model.user.DormantTermEntity
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import com.valdevio.dallalia.shared.model.user.UserNameCheckInfoEntity
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service that RetrofitServiceFactory creates, with the identity calls in UserIdentityApi. It
 * holds the calls of the callers in the build; each part adds its calls here as its callers join.
 * The user calls are the ones app.repository.AppRepositoryImpl makes; the calls under "no endpoint
 * known" carry no HTTP annotation, as no service of the program names their path: Retrofit refuses
 * them when they are called.
 */
interface UserApi {
    /**
     * The non-login account-integration calls (app.user.integration.NonLoginIntegrationRepository).
     * No endpoint known: declared without an HTTP annotation, so Retrofit refuses them when called.
     */
    interface UserIdentityApi {
        suspend fun verifyUserName(
            nonLoginUserName: String,
            body: com.valdevio.dallalia.shared.model.user.DravaVanEntity.NonLoginRequestBody
        )

        suspend fun restoreDravaVan(
            nonLoginUserName: String,
            name: String,
            cellphone: String,
            di: String,
            ts: Double,
            hmac: String
        ): DdocdocAuthToken.Response

        suspend fun revokeAuthToken(
            name: String,
            phone: String,
            di: String,
            signature: String,
            timestamp: Double,
            hmac: String
        )

        suspend fun findUserByIdentity(
            name: String,
            phone: String,
            di: String,
            timestamp: Double,
            hmac: String
        ): com.valdevio.dallalia.shared.model.user.AccountIntegrationEntity.Response
    }

    @GET("/v3/users/me")
    suspend fun getUser(): UserEntity.Response

    @PUT("/v2/users/me")
    suspend fun updateUserInfo(@Body request: UserInfoEntity.Request)

    @DELETE("/v3/users/me")
    suspend fun deleteUser()

    @GET("/v3/users/payments")
    suspend fun getUserPayments(): UserPaymentsResponse

    @GET("/v3/users/me/name-check-info")
    suspend fun getNameCheckInfo(): UserNameCheckInfoEntity.Response

    @PUT("/v3/users/{userId}/password/reset")
    suspend fun resetPassword(
        @Path("userId") userId: String,
        @QueryMap query: Map<String, String>,
        @Body body: UserResetPasswordRequest.Body
    )

    @POST("/v2/users/me/password/reset")
    suspend fun changePassword(@Body body: UserChangePasswordRequest)

    @POST("/v3/auth/{snsType}")
    suspend fun snsLogin(
        @Path("snsType") snsType: String,
        @Body body: SnsLoginEntity.Request.Body
    ): DdocdocAuthToken.Response

    @POST("/v2/users/nameCheck")
    suspend fun verifyName(@Body request: CertificationEntity.Request)

    @Multipart
    @POST("/v2/upload/userProfile")
    suspend fun uploadProfileImage(@Part file: MultipartBody.Part): UploadFileResponse<ImageResponseData>

    @Multipart
    @POST("/v2/upload/userProfile")
    fun uploadProfileImageBody(
        @Part("file\"; filename=\"image.png\"") requestBody: RequestBody
    ): Single<UploadFileResponse<ImageResponseData>>

    /**
     * The account of the person a verification names (the password finder's lookup): UserService.checkExistSignInNew's
     * path and query, which GetExistUserCheckUseCase's five values (di, name, phone, timestamp, hmac) fill in order.
     */
    @GET("/v3/users/person")
    suspend fun getPersonCertification(
        @Query("di") di: String,
        @Query("name") name: String,
        @Query("phone") phone: String,
        @Query("timestamp") timestamp: String,
        @Query("hmac") hmac: String
    ): CertificationEntity.Response

    suspend fun linkSnsAccount(
        userId: String,
        snsType: String,
        query: Map<*, *>,
        body: SnsLinkEntity.Request.Body
    )

    suspend fun linkLocalAccount(userId: String, query: Map<*, *>, body: LocalLinkEntity.Request.Body)

    /** The dormant account leaves dormancy, by the dormant session's "Bearer" token; answers the account's new session. */
    @DELETE("/v3/dormant-users/me")
    suspend fun reactivateDravaVan(@Header("Authorization") nickname: String): DdocdocAuthToken.Response

    suspend fun unlinkSnsAccount(email: String)

    /** The user's personal-data retention term (months), by the "Bearer" token the dormant screen holds. */
    @PUT("/v3/users/me/dormant-term")
    suspend fun updateDormantTerm(@Header("Authorization") id: String, @Body body: DormantTermEntity.Response)

    /** The signed-in user's name and retention term, as the dormant screen reads them for an active user. */
    @GET("/v3/users/me/dormant-term")
    suspend fun getDormantTerm(@Header("Authorization") id: String): DravaVanEntity.Response

    /** The dormant account's name and retention term, by the dormant session's "Bearer" token. */
    @GET("/v3/dormant-users/me")
    suspend fun getDravaVan(@Header("Authorization") userId: String): DravaVanEntity.Response

    suspend fun changeUserName(request: ChangeUserNameEntity.Request)
}
