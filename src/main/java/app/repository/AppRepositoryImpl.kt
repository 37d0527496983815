/*
 * Implements AppRepository by forwarding each call to one of three API services (hospital, user,
 * family), sometimes after building a request with a mapper. Failures reach the caller in four
 * ways. Some methods wrap the call in a Result through runCatchingSuspend. Some fold it into a
 * UiState. Some return the service's RxJava Completable or Single. The rest return the raw service
 * result, so exceptions propagate. The class keeps no mutable state, and the Context is used only
 * to get a content resolver for the upload in sendEmail.
 */
package app.repository

import android.content.Context
import android.net.Uri
import app.coroutine.runCatchingSuspend
import app.domain.AppRepository
import app.remote.api.FamilyApi
import app.remote.api.HospitalApi
import app.remote.api.UserApi
import app.remote.mapper.RequestMapper
import app.remote.mapper.ResponseMapper
import app.shared.mapper.SmsRequestMapper
import com.valdevio.dallalia.data.model.common.network.SmsCertificationCheckData
import com.valdevio.dallalia.data.model.common.network.SmsCertificationData
import com.valdevio.dallalia.data.model.user.UserChangePasswordData
import com.valdevio.dallalia.data.model.user.UserResetPasswordData
import com.valdevio.dallalia.remote.network.model.community.ContentUriRequestBody
import com.valdevio.dallalia.remote.network.model.user.UserResetPassword
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import com.valdevio.dallalia.shared.model.login.AccountCheckerStatus
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity
import com.valdevio.dallalia.shared.model.user.DormantTermEntity
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * The constructor takes the Context for content-resolver access and the three service interfaces
 * every method delegates to.
 */
class AppRepositoryImpl(
    private val context: Context,
    private val hospitalService: HospitalApi,
    private val userService: UserApi,
    private val familyService: FamilyApi,
) : AppRepository {
    /**
     * 사용자 관리 및 인증 관련 API
     */

    override suspend fun resetPassword(
        path: UserResetPasswordData.Path,
        query: UserResetPasswordData.Query,
        body: UserResetPasswordData.Body
    ): Result<Unit> = runCatchingSuspend {
        // Packs the six query fields, in this order, into the map sent as query parameters; the
        // path supplies only uniqueId.
        val map =
            UserResetPassword.create(
                query.index,
                query.di,
                query.name,
                query.phoneNumber,
                query.timeStamp,
                query.hmac
            )
        // The body is mapped inside runCatchingSuspend, so a mapping exception also becomes a
        // failed Result instead of escaping.
        val requestBody = RequestMapper.toResetPasswordBody(body)
        userService.resetPassword(path.uniqueId, map, requestBody)
    }

    /**
     * 사용자 인증 및 회원가입 관련 API
     */
    override suspend fun signUp(
        name: String,
        birthDate: String,
        gender: String,
        phoneNumber: String,
        carrier: String
    ): UiState<CertificationEntity.Response> = runCatching {
        // Any exception from the certification call becomes UiState.Error, and a returned response
        // is wrapped as UiState.Success.
        userService.getPersonCertification(
            name, birthDate, gender, phoneNumber, carrier
        )
    }.fold(
        onSuccess = { UiState.Success(it) },
        onFailure = { UiState.Error(it) }
    )

    /**
     * Turns one login attempt into three outcomes. When isDravaVan is true, the result is DravaVan
     * carrying only the access token; otherwise it is Exist with the whole response. A failure
     * other than the handled HTTP status, for example an HttpException with code 500, becomes
     * UiState.Error.
     */
    override suspend fun signUpSns(
        snsType: String,
        body: SnsLoginEntity.Request.Body
    ): UiState<AccountCheckerStatus> =
        runCatching {
            userService.snsLogin(snsType, body)
        }.fold(
            onSuccess = { data ->
                if (data.isDravaVan) UiState.Success(AccountCheckerStatus.DravaVan(data.accessToken))
                else UiState.Success(AccountCheckerStatus.Exist(data))
            },
            onFailure = {
                // A 404 means no account exists yet for this SNS login
                if (it is HttpException && it.code() == 404) UiState.Success(AccountCheckerStatus.NeedSignUp)
                else UiState.Error(it)
            }
        )

    /**
     * Calls the same deleteUser endpoint as withdraw, but returns a Result instead of letting the
     * exception propagate.
     */
    override suspend fun logoutAll(): Result<Unit> = runCatchingSuspend { userService.deleteUser() }
    override suspend fun changeUserName(request: ChangeUserNameEntity.Request): Result<Unit> =
        runCatchingSuspend { userService.changeUserName(request) }

    /**
     * Returns the service Completable directly, so errors arrive through the subscriber rather
     * than as exceptions here.
     */
    override fun sendSmsCertification(body: SmsCertificationData): Completable =
        familyService.sendSmsCertification(SmsRequestMapper.toRequest(body))

    override fun checkSmsCertification(body: SmsCertificationCheckData): Completable =
        familyService.checkSmsCertification(SmsRequestMapper.toCheckRequest(body))

    override suspend fun changePassword(data: UserChangePasswordData): Result<Unit> =
        runCatchingSuspend {
            val request = RequestMapper.toChangePasswordRequest(data)
            userService.changePassword(request)
        }

    /**
     * Returns the result of getNameCheckInfo unchanged; nothing catches its exceptions.
     */
    override suspend fun logout() = userService.getNameCheckInfo()
    /**
     * Fetches payments and then maps them; a failure in either step propagates to the caller.
     */
    override suspend fun getPayments() =
        ResponseMapper.toPaymentsEntity(userService.getUserPayments())
    override suspend fun withdraw() = userService.deleteUser()

    override suspend fun linkSns(
        uniqueId: String,
        snsType: String,
        map: Map<*, *>,
        body: SnsLinkEntity.Request.Body
    ) = userService.linkSnsAccount(uniqueId, snsType, map, body)

    /**
     * Returns the raw snsLogin response, unlike signUpSns, which reads isDravaVan and HTTP 404
     * into account states.
     */
    override suspend fun loginSns(snsType: String, body: SnsLoginEntity.Request.Body) =
        userService.snsLogin(snsType, body)

    override fun modifyHospitalInfo(body: HospitalRequest.InfoModify): Completable =
        hospitalService.requestHospitalInfoChange(body)

    override fun addWantedHospital(hospitalId: String, body: HospitalRequest.Wanted): Completable =
        hospitalService.requestReceptionHope(hospitalId, body)

    override suspend fun linkLocal(
        uniqueId: String,
        map: Map<*, *>,
        body: LocalLinkEntity.Request.Body
    ) = userService.linkLocalAccount(uniqueId, map, body)

    /**
     * Despite its name, this sends memberId to deleteFamilyMember and reports success or failure
     * as a Result.
     */
    override suspend fun getUserInfo(memberId: String) = runCatchingSuspend {
        familyService.deleteFamilyMember(memberId)
    }

    override suspend fun updateUserInfo(request: UserInfoEntity.Request): Result<Unit> =
        runCatchingSuspend { userService.updateUserInfo(request) }

    /**
     * Forwards the nickname to reactivateDravaVan and returns its result unwrapped.
     */
    override suspend fun checkNickname(nickname: String) =
        userService.reactivateDravaVan(nickname)

    override suspend fun getMyInfo() = userService.getUser()

    override suspend fun certify(request: CertificationEntity.Request): Result<Unit> =
        runCatchingSuspend { userService.verifyName(request) }

    /**
     * Treats the argument as a local file path. asRequestBody is given no media type, and the file
     * is read only when the body is written.
     */
    override fun getCertificationStatus(imageUrl: String): Single<*> =
        userService.uploadProfileImageBody(File(imageUrl).asRequestBody())


    /**
     * Passes the email to unlinkSnsAccount; any exception becomes a failed Result.
     */
    override suspend fun checkEmail(email: String): Result<Unit> =
        runCatchingSuspend { userService.unlinkSnsAccount(email) }

    /**
     * Sends the phone number to getReceptionPrerequisites; exceptions propagate.
     */
    override suspend fun sendSms(phoneNumber: String) =
        hospitalService.getReceptionPrerequisites(phoneNumber)


    /**
     * Wraps the code in a DormantTermEntity.Response before sending; for example, verifyCode("a",
     * 30) sends Response(30) for id "a".
     */
    override suspend fun verifyCode(id: String, code: Int): Result<Unit> = runCatchingSuspend {
        val data = DormantTermEntity.Response(code)
        userService.updateDormantTerm(id, data)
    }

    /**
     * Calls getDormantTerm with the id and returns its result as is.
     */
    override suspend fun deleteAccount(id: String) = userService.getDormantTerm(id)


    /**
     * Uploads the content behind a URI string as a multipart part named "file", and returns the
     * service result untyped.
     */
    override suspend fun sendEmail(uriString: String): Any? {
        val resolver = context.contentResolver
        val uri = Uri.parse(uriString)
        // The whole URI string serves as the part's filename, and ContentUriRequestBody reads the
        // data through the resolver.
        val file = MultipartBody.Part.createFormData(
            "file",
            uriString,
            ContentUriRequestBody(resolver, uri)
        )
        return userService.uploadProfileImage(file)
    }

    /**
     * Returns the getDravaVan lookup for the user id unwrapped, so exceptions reach the caller.
     */
    override suspend fun checkPassword(userId: String) = userService.getDravaVan(userId)

    /** The same user-id lookup as checkPassword; nothing calls it yet. */
    override suspend fun checkUserId(userId: String) = userService.getDravaVan(userId)
}
