/*
 * Retrofit contract for account requests: checking for an existing sign-up, name verification,
 * reading and updating the profile, security tokens, profile image upload, treatment waitings,
 * payments and password reset. Calls that yield a body emit it once through an RxJava Single, and
 * calls that only need success or failure return Completable. Several methods default their
 * Authorization header to DdocDocToken.tokenHeader, and the others set no such header.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.app.certification.entity.PassWordChangeRequest
import com.valdevio.dallalia.presentation.app.certification.entity.SignInCertificationResult
import com.valdevio.dallalia.presentation.model.Certification
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.ImageResponseData
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.UploadFileResponse
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserInfoBody
import com.valdevio.dallalia.presentation.model.qrcode.AwsSecurityTokens
import com.valdevio.dallalia.presentation.model.reception.receipt.Receipt
import com.valdevio.dallalia.presentation.model.user.UserPayment
import com.valdevio.dallalia.shared.model.user.UserNameCheckInfoEntity

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    /***
     * checkExistSignIn
     * 회원가입 전 이미 가입되어 있는지를 판별하는 함수
     *
     * @param di: 본인인증후 반환되는 di
     * @param name: 본인인증후 반환되는 이름
     * @param phone: 본인인증후 반환되는 전화번호
     * @return Single<SignInCertificationResult>
     */
    @GET("/v3/auth/person")
    fun checkExistSignIn(
        @Query("di") di:String,
        @Query("name") name:String,
        @Query("phone") phone:String
    ):Single<SignInCertificationResult>

    /**
     * Same lookup as checkExistSignIn on a newer path, with the caller's timestamp and hmac sent
     * as extra query parameters; this method does not build either value.
     */
    @GET("/v3/users/person")
    fun checkExistSignInNew(
        @Query("di") di: String,
        @Query("name") name: String,
        @Query("phone") phone: String,
        @Query("timestamp") timestamp: String,
        @Query("hmac") hmac: String
    ): Single<SignInCertificationResult>

    /**
     * Sends the Certification as the request body, and Completable only reports whether the
     * request succeeded.
     */
    @POST("/v2/users/nameCheck")
    fun postUserNameCheck(
        @Body certification: Certification,
        @Header("Authorization") tokenHeader: String = DdocDocToken.tokenHeader
    ): Completable

    /**
     * Unlike getUserInfo, putUserInfo and getTreatWaiting, this call takes no Authorization
     * parameter.
     */
    @GET("/v3/users/me/name-check-info")
    fun getUserNameCheckInfo():
                Single<UserNameCheckInfoEntity.Response>

    /**
     * Kotlin evaluates the default argument at each call, so the header carries whatever
     * DdocDocToken.tokenHeader holds at that moment unless the caller passes another value.
     */
    @GET("/v3/users/me")
    fun getUserInfo(
        @Header("Authorization") tokenHeader: String = DdocDocToken.tokenHeader
    ): Single<User>

    /**
     * Writes through the v2 path while getUserInfo reads from v3, and the whole UserInfoBody is
     * sent as the request body.
     */
    @PUT("/v2/users/me")
    fun putUserInfo(
        @Body body: UserInfoBody,
        @Header("Authorization") tokenHeader: String = DdocDocToken.tokenHeader
    ): Completable

    /**
     * Despite the get prefix, this is a POST with no body that returns AwsSecurityTokens.
     */
    @POST("/v2/aws-security-tokens")
    fun getKmsToken(
        @Header("Authorization") tokenHeader: String = DdocDocToken.tokenHeader
    ): Single<AwsSecurityTokens>

    /**
     * The part name embeds a filename, so Retrofit writes the Content-Disposition as name "file"
     * with filename "image.png" whatever the RequestBody holds.
     */
    @Multipart
    @POST("/v2/upload/userProfile")
    fun uploadUserProfileImage(
        @Part("file\"; filename=\"image.png\"") requestBody: RequestBody,
        @Header("Authorization") header: String = DdocDocToken.tokenHeader
    ): Single<UploadFileResponse<ImageResponseData>>

    /**
     * Returns the Receipt wrapped in the generic Result type.
     */
    @GET("/v2/users/me/treat-waitings")
    fun getTreatWaiting(
        @Header("Authorization") tokenHeader: String = DdocDocToken.tokenHeader
    ): Single<Result<Receipt>>

    // 결제 정보 조회
    @GET("/v3/users/payments")
    fun getUserPayments(): Single<UserPayment>

    /**
     * The id is substituted into the {userId} segment, and this method sets no Authorization
     * header.
     */
    @PUT("/v3/users/{userId}/password/reset")
    fun resetPassword(@Path("userId") id: String, @Body body: PassWordChangeRequest): Completable

}
