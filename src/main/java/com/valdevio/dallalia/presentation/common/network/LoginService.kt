/*
 * Declares the Retrofit calls for email and social sign-in and sign-up, email existence checks,
 * policy agreements, password reset and account deletion. Sign-in and sign-up return a
 * DdocdocAuthToken.Response and use no stored token. The agreement, policy, password-reset and
 * deleteUserWithDraw calls default their Authorization header to DdocDocToken.getTokenHeader().
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.AgreementPolicy
import com.valdevio.dallalia.presentation.common.network.requestbody.MarketingAgreeBody
import com.valdevio.dallalia.presentation.common.network.requestbody.RequestLogin
import com.valdevio.dallalia.presentation.common.network.requestbody.ResetPassword
import com.valdevio.dallalia.presentation.model.Agreements
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.EmailExistRequestModel
import com.valdevio.dallalia.presentation.model.Policy
import com.valdevio.dallalia.presentation.model.RegisterUser
import com.valdevio.dallalia.presentation.model.result.ResetPasswordResult
import com.valdevio.dallalia.presentation.model.user.ExistEmailModel
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginService {

    @POST("/v3/auth/local")
    fun emailLogin(@Body login: RequestLogin): Single<DdocdocAuthToken.Response>

    /**
     * The snsType path segment comes from type, and the Authorization header has no default, so
     * every caller must pass it explicitly.
     */
    @POST("/v3/auth/{snsType}")
    fun snsLogin(@Path("snsType") type:String, @Header("Authorization") header: String): Single<DdocdocAuthToken.Response>

    @POST("/v3/users/local")
    fun registerEmailUser(@Body registerUser: RegisterUser): Single<DdocdocAuthToken.Response>

    /**
     * Follows the same header rule as snsLogin, with the RegisterUser sent as the request body
     * alongside it.
     */
    @POST("/v3/users/{snsType}")
    fun registerSNSUser(@Path("snsType") type:String, @Header("Authorization") header: String, @Body registerUser: RegisterUser): Single<DdocdocAuthToken.Response>

    /**
     * Despite the get prefix, this is a POST that carries the email in the request body rather
     * than in the URL.
     */
    @POST("/v2/users/check-email")
    fun getIsExistEmail(@Body email: EmailExistRequestModel): Single<ExistEmailModel>

    @GET("/v2/user-agreement")
    fun getUserAgreements(@Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<List<Agreements>>

    /**
     * signup is sent as the query parameter true or false.
     */
    @GET("/v2/policies/latest")
    fun getPolicies(@Query("signup") signup: Boolean, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<List<Policy>>

    @POST("/v2/user-agreement")
    fun postAgreements(@Body agreementPolicy: AgreementPolicy, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @POST("/v2/user-agreement/MARKETING")
    fun postMarketingAgreements(@Body marketingAgreeBody: MarketingAgreeBody, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @POST("/v2/users/me/password/reset")
    fun postResetPassword(@Body resetPassword: ResetPassword, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<ResetPasswordResult>

    @DELETE("/v3/users/me")
    fun deleteUserWithDraw(@Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    /**
     * Sends no Authorization header; the account is identified by the userId path segment and the
     * name, phone and di query parameters, each URL-encoded by Retrofit.
     */
    @DELETE("/v3/auth/{userId}")
    fun deleteUserWithDrawWithoutLogin(@Path("userId") id: String, @Query("name") name:String, @Query("phone") phone:String, @Query("di") di:String): Completable

}
