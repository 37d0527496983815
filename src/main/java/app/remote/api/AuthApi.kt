/*
 * Declares the Retrofit sign-up calls: an email-taken check, local registration and SNS
 * registration, with both registrations returning the auth token model. The email check and local
 * sign-up are RxJava Singles that send nothing until subscribed; SNS sign-up is a suspend call.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.request.login.RegisterUserRequest
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailExistModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The SNS call puts type into the {snsType} path segment and sends header unchanged as
 * Authorization, so any scheme prefix must already be in the string.
 */
interface AuthApi {

    /**
     * 이메일 중복 체크.
     */
    @POST("/v2/users/check-email")
    fun checkEmailExists(@Body email: EmailExistModel.Request): Single<EmailExistModel.Response>

    /**
     * 로컬 회원가입 요청 API.
     */
    @POST("/v3/users/local")
    fun registerLocalUser(@Body registerUser: RegisterUserRequest.Response): Single<DdocdocAuthToken.Response>

    /**
     * SNS 회원가입 요청 API.
     */
    @POST("/v3/users/{snsType}")
    suspend fun registerSnsUser(
        @Path("snsType") type: String,
        @Header("Authorization") header: String,
        @Body registerUser: RegisterUserRequest.Response
    ): DdocdocAuthToken.Response

}
