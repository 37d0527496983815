/*
 * Runs Kakao sign-in and sign-up and then loads the signed-in user, reporting each outcome through
 * LiveData. loginWithKakao and signUpWithCertification each save the returned token in
 * DdocDocToken. Each then emits either the token's bearer value on dormantTokenData or a
 * LoginOrSignIn value, and loadUserAndLogin takes that value as its argument. loadUserAndLogin
 * requests a messaging token, fetches the user, reconciles the saved QR favorite and stores the
 * user. It then emits loginSuccessData for a login or userIdEvent for a sign-up. Every request
 * shows the loading indicator and hides it when the stream ends, whether it succeeds or fails.
 */
package com.valdevio.dallalia.presentation.app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.usecase.base.observable.SingleUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.qr.PostQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterSNSUserEntityParams
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.domain.usecase.user.PostSnsLoginUseCase
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.family.list.entity.mapToPresentation
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.app.login.entity.SnsSignInDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SaveUserDi
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.qr.FavoriteId
import ka.AppConfigHolder
import ka.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import pa.CloudMessagingManager
import retrofit2.HttpException
import ta.Analytics

/**
 * Subscriptions are tied to the BaseViewModel lifecycle through addDisposable or
 * compositeDisposable, so requests still running when the view model is cleared are disposed.
 */
class SnsLoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val postSnsLoginUseCase: PostSnsLoginUseCase,
    private val postKakaoSignUpUseCase: SingleUseCase<RegisterSNSUserEntityParams.Response, DdocdocAuthToken.Response>,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val postQRFavoriteTargetIdUseCase: PostQRFavoriteTargetIdUseCase,
    private val getQRFavoriteTargetIdUseCase: GetQRFavoriteTargetIdUseCase,
) : BaseViewModel() {

    /**
     * Set only when the login call returns HTTP 404, and carries what the sign-up screen needs to
     * continue with the same Kakao token.
     */
    private val snsSignInMutableData = MutableLiveData<SnsSignInDto>()
    val snsSignInData: LiveData<SnsSignInDto> = snsSignInMutableData

    private val loginSuccessMutableData = MutableLiveData<LoginSuccessDto>()
    val loginSuccessData: LiveData<LoginSuccessDto> = loginSuccessMutableData

    private val dormantTokenMutableData = MutableLiveData<String>()
    val dormantTokenData: LiveData<String> = dormantTokenMutableData

    /**
     * isLogin is true after loginWithKakao and false after signUpWithCertification, and only the
     * sign-up case carries a di value.
     */
    private val checkLoginOrSignInMutableData = MutableLiveData<LoginOrSignIn>()
    val checkLoginOrSignInData: LiveData<LoginOrSignIn> = checkLoginOrSignInMutableData
    /**
     * Emitted only on the sign-up branch of loadUserAndLogin, in place of loginSuccessData.
     */
    val userIdEvent = SingleEventLiveData<String>()

    /**
     * The raw Kakao token is sent as bearerToken here without a "Bearer " prefix, unlike
     * signUpWithCertification.
     */
    fun loginWithKakao(token: String) {
        showLoading()

        addDisposable(
            postSnsLoginUseCase.invoke(
                SnsLoginEntity.Request(
                    SnsLoginEntity.Request.Path(LoginType.KAKAO_TALK.provider),
                    SnsLoginEntity.Request.Body(bearerToken = token)
                )
            )
                .doAfterTerminate { hideLoading() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tokenEntity ->
                    DdocDocToken.saveToken(tokenEntity)
                    // The token has already been saved at this point, so it is stored whichever
                    // branch runs.
                    if (tokenEntity.isDravaVan()) {
                        dormantTokenMutableData.value = tokenEntity.bearerToken
                    } else {
                        checkLoginOrSignInMutableData.value = LoginOrSignIn(isLogin = true, di = null)
                    }
                }, { error ->
                    if (error is HttpException && error.response()?.code() == 404) {
                        snsSignInMutableData.value =
                            SnsSignInDto(
                                LoginType.KAKAO_TALK,
                                token,
                                isGoMain = isGoMain()
                            )
                    } else {
                        handleError(error)
                    }
                    error.printStackTrace()
                })
        )
    }

    fun isGoMain(): Boolean {
        // Returns true only when the saved-state entry "isGoMain" holds Boolean true, and returns
        // false when the entry is missing or false.
        return savedStateHandle.get<Boolean>("isGoMain") == true
    }

    data class LoginOrSignIn(
        val isLogin: Boolean,
        val di: String?,
    )

    /**
     * Because of andThen, the user fetch starts only after requestToken completes. If the token
     * request fails, the fetch never runs and the error reaches handleError.
     */
    fun loadUserAndLogin(checkLoginOrSignIn: LoginOrSignIn) {
        CloudMessagingManager.prepare()
        showLoading()
        addDisposable(
            CloudMessagingManager.requestToken(AllowedADPushRealmManager().checkAllowedADPush())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .andThen(getUserInfoUseCase.invoke(Unit))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate {
                    hideLoading()
                }.subscribe({ users ->
                    val user = users.mapToPresentation()
                    val userId = user.id
                    // A null family list becomes empty, so only the user's own id is then checked
                    // against the favorite.
                    val familyIds = user.familyMembers?.map{ it.id } ?: listOf()
                    // 즐겨찾기 중 회원유저가 존재하지 않으면 즐겨찾기를 초기화 시킨다.
                    if(!isFavoriteIdInFamily(userId, familyIds)) {
                        // Runs when the stored favorite id belongs to neither the user nor a
                        // family member, and resets the favorite to FavoriteId.EMPTY's userId.
                        postQRFavoriteTargetIdUseCase(FavoriteId.EMPTY.userId)
                    }

                    getQRFavoriteTargetIdUseCase()

                    // The user is saved before either LiveData fires, so observers can read
                    // UserManager straight away.
                    UserManager.saveUserInfo(user)
                    AppConfigHolder.refresh()

                    if (checkLoginOrSignIn.isLogin) {
                        loginSuccessMutableData.value = LoginSuccessDto(
                            isGoMain = isGoMain(),
                            user = user,
                        )
                    } else {
                        val di = checkLoginOrSignIn.di
                        // A null or empty di is skipped, so nothing is written for it.
                        if (!di.isNullOrEmpty()) {
                            SaveUserDi(user.id).save(di)
                        }
                        // This value is read from the raw response (users), not from the mapped
                        // user.
                        userIdEvent.value = users.id
                    }
                }, { error ->
                    handleError(error)
                    error.printStackTrace()
                })
        )
    }

    /**
     * Builds the candidate set from the family ids plus the user's own id and checks whether it
     * contains the stored favorite id. For example, userId "u1" with family ["f1","f2"] gives
     * {f1,f2,u1}. A stored "f2" returns true, while "x9" returns false.
     */
    fun isFavoriteIdInFamily(userId: String, familyIds : List<String>) : Boolean {
        val familyIdMutableList = familyIds.toMutableList().apply{ add(userId) }
        return familyIdMutableList.toSet().contains(getQRFavoriteTargetIdUseCase())
    }

    fun signUpWithCertification(certificationDTO: CertificationDTO) {
        showLoading()
        // The SNS token is prefixed with "Bearer " here. A genderNumber of exactly "1" maps to "M"
        // and any other value maps to "F".
        postKakaoSignUpUseCase.execute(
            RegisterSNSUserEntityParams.Response(
                LoginType.KAKAO_TALK.provider,
                "Bearer " + certificationDTO.snsToken,
                RegisterUserEntityParams.Response(
                    email = certificationDTO.email,
                    name = certificationDTO.name,
                    birthDate = certificationDTO.birthDate,
                    phoneNum = certificationDTO.phoneNum,
                    gender = if (certificationDTO.genderNumber == "1") "M" else "F",
                    nationalInfo = certificationDTO.nationalInfo,
                    ci = certificationDTO.ci,
                    di = certificationDTO.di
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe({ ddocdocAuthToken ->
                DdocDocToken.saveToken(ddocdocAuthToken)
                Analytics.trackEvent("q5bqaz")
                // As in loginWithKakao, the token is saved first and then either the dormant
                // bearer token or a sign-up LoginOrSignIn is emitted.
                if (ddocdocAuthToken.isDravaVan()) {
                    dormantTokenMutableData.value = ddocdocAuthToken.bearerToken
                } else {
                    // The certification's di is passed on so that loadUserAndLogin can save it
                    // under the new user's id.
                    checkLoginOrSignInMutableData.value = LoginOrSignIn(
                        isLogin = false,
                        di = certificationDTO.di
                    )
                }
            }, { error ->
                handleError(error)
                error.printStackTrace()
            })
            .addTo(compositeDisposable)
    }
}
