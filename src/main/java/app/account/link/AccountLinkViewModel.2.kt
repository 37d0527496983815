package app.account.link

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.setting.DeleteFCMPushIdUseCase
import com.valdevio.dallalia.domain.usecase.setting.SaveFCMPushIdUseCase
import com.valdevio.dallalia.domain.usecase.splash.SubscriptionFCMTokenUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteNoneLoginWithDrawUseCase
import com.valdevio.dallalia.domain.usecase.user.GetAccountIntegrationUsersUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.domain.usecase.user.PutAccountIntegrationDormantCancelUseCase
import com.valdevio.dallalia.domain.usecase.user.PutAccountIntegrationNameCheckUseCase
import com.valdevio.dallalia.domain.usecase.user.PutSnsLinkUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserNameCheckUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.UserLinkQueryParams
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.igaworks.v2.core.AdBrixRm
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.event.LinkAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import app.user.model.CertificationResultPayload
import preference.PreferenceStore

class AccountLinkViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val putSnsLinkUseCase: PutSnsLinkUseCase,
    private val deleteFCMPushIdUseCase: DeleteFCMPushIdUseCase,
    private val analyticsManager: AnalyticsManager,
    private val fcmMessageHandler: FcmMessageHandler,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val getAccountIntegrationUsersUseCase: GetAccountIntegrationUsersUseCase,
    private val deleteNoneLoginWithDrawUseCase: DeleteNoneLoginWithDrawUseCase,
    private val noneLoginDormantCancelUseCase: PutAccountIntegrationDormantCancelUseCase,
    private val noneLoginNameCheckRefreshUseCase: PutAccountIntegrationNameCheckUseCase,
    private val putUserNameCheckUseCase: PutUserNameCheckUseCase,
    private val userManager: UserSession,
    private val networkErrorParser: ErrorMessageProvider
) {
    /**
     * This is read from saved state on every access. When it is absent, each field below falls
     * back to an empty string or 0.
     */
    private val certificationResult
        get() = savedStateHandle.get<CertificationResultPayload>("certificationResult")

    /**
     * 비회원이면 인증 토큰을 받아 저장한 뒤 결과에 따라 콜백을 호출하는 함수
     */
    private suspend fun processAuthResult(
        isNoneMember: Boolean,
        fetch: suspend () -> UiState<DdocdocAuthToken.Response>,
        onError: suspend (String) -> Unit,
        onSuccess: suspend () -> Unit
    ) {
        if (!isNoneMember) {
            onSuccess()
            return
        }

        val result = fetch()
        if (result is UiState.Success) {
            val (authorization, _, appToken, accountLoginInfo, universalUuid) = result.data
            // The token is saved before onSuccess runs, so the success path already finds it
            // stored.
            saveTokenUseCase(authorization, appToken, accountLoginInfo, universalUuid)
            onSuccess()
        }
        if (result is UiState.Error) onError(networkErrorParser.getMessageFor(result.error))
    }

    /**
     * 인증 성공, 휴면 유저 여부, 로그인 결과 등을 처리하는 함수
     */
    private suspend fun submitCertificationFlow(
        sessionToken: String?,
        accessToken: String,
        onStart: suspend () -> Unit,
        onData: (DdocdocAuthToken.Response) -> Unit,
        onDormant: suspend (DdocdocAuthToken.Response) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // A non-empty sessionToken means the SNS link path: a name check first, then linking.
        // Otherwise only the user name check runs.
        val result = if (!sessionToken.isNullOrEmpty()) {
            val noneLoginRequestBody = DravaVanEntity.NonLoginRequestBody(
                name = certificationResult?.name.orEmpty(),
                mobileNo = certificationResult?.phone.orEmpty(),
                birthDate = certificationResult?.birthDate.orEmpty(),
                gender = certificationResult?.gender.orEmpty(),
                auth = certificationResult?.nationalInfo ?: 0,
                ci = certificationResult?.ci.orEmpty(),
                di = certificationResult?.di.orEmpty(),
                hmac = certificationResult?.hmac.orEmpty(),
                timeStamp = certificationResult?.timeStamp.orEmpty().toDouble()
            )
            // 실명 확인이 성공한 경우에만 SNS 계정 연동을 이어서 요청
            when (val certResult = noneLoginNameCheckRefreshUseCase(sessionToken, noneLoginRequestBody)) {
                is UiState.Success -> {
                    // sessionToken is sent as the provider's OAuth access token here. accessToken
                    // is sent in the request body.
                    putSnsLinkUseCase(
                        SnsLinkEntity.Request(
                            path = SnsLinkEntity.Request.Path(clientRegistrationId = "kakao", oauthAccessToken = sessionToken),
                            queryParams = UserLinkQueryParams(
                                name = certificationResult?.name.orEmpty(),
                                contact = certificationResult?.phone.orEmpty(),
                                di = certificationResult?.di.orEmpty(),
                                authType = certificationResult?.timeStamp.orEmpty(),
                                hmac = certificationResult?.hmac.orEmpty()
                            ),
                            body = SnsLinkEntity.Request.Body(accessToken)
                        )
                    )
                }
                is UiState.Error -> UiState.Error(certResult.error)
                is UiState.Loading -> UiState.Loading
                is UiState.Empty -> UiState.Empty
            }
        } else {
            val request = CertificationEntity.Request(
                name = certificationResult?.name.orEmpty(),
                phone = certificationResult?.phone.orEmpty(),
                birthDate = certificationResult?.birthDate.orEmpty(),
                gender = certificationResult?.gender.orEmpty(),
                ci = certificationResult?.ci.orEmpty(),
                di = certificationResult?.di.orEmpty(),
                nationalInfo = (certificationResult?.nationalInfo ?: 0).toString(),
                hmac = certificationResult?.hmac.orEmpty(),
                authType = certificationResult?.timeStamp.orEmpty()
            )
            putUserNameCheckUseCase(request)
        }

        // onStart runs before the outcome callbacks on both Success and Error. Loading and Empty
        // call nothing.
        if (result is UiState.Success) {
            onStart()
            // The result type depends on the branch taken above. Only an auth token response is
            // checked for dormancy; any other success calls onComplete alone.
            if (result.data is DdocdocAuthToken.Response) {
                when (result.data.isDravaVan()) {
                    // Dormant users get only onDormant. onData and onComplete are not called for
                    // them.
                    true -> onDormant(result.data)
                    false -> {
                        onData(result.data)
                        onComplete()
                    }
                }
            } else onComplete()
        } else if (result is UiState.Error) {
            onStart()
            onError(result.error)
        }
    }

    /**
     * Each action is mapped to effects emitted into the returned flow. The flow emits nothing
     * unless it is collected.
     */
    fun actionFlow(state: LinkedAccountContract.AccountListState, action: LinkAction): Flow<LinkedAccountContract.Effect> = flow {
        when (action) {
            is LinkAction.GetAccountLinkUsers -> {
                when (val result = getAccountIntegrationUsersUseCase()) {
                    is UiState.Success -> {
                        // A missing current user or an empty social list shows the failure toast.
                        // The users are still set afterwards.
                        if (with(result.data) { CurrentUser == null || Social.isNullOrEmpty() }) {
                            emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                        }
                        emit(LinkedAccountContract.Effect.SetAccountUsers(result.data))
                    }
                    is UiState.Error -> {
                        emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                    }
                    else -> {}
                }
            }
            is LinkAction.RemoveSocialItem -> with(action) {
                val sessionToken = X_Account_Login_Info
                analyticsManager.trackEvent(AnalyticsEvent.MemberWithdrawalSubmit)
                // Removing the current user deletes the FCM push ID and rebuilds the session. The
                // session keeps the existing user token, nulls the second field and uses this
                // item's login info. It then goes to the login screen. Other items are withdrawn
                // through the non-login use case.
                if (currentUser) {
                    deleteFCMPushIdUseCase().also {
                        val buildUserSession = UserSession.buildUserSession(userManager.userToken, null, sessionToken)
                        userManager.save(buildUserSession)
                        NavigationEvent.NavigateToLogin.commit()
                    }
                } else deleteNoneLoginWithDrawUseCase(sessionToken, NonLoginDeleteRequestBody(1))
            }
            is LinkAction.MergeAccountInfo -> {
                analyticsManager.trackEvent(AnalyticsEvent.AccountRegistrationMerge)
                when (action.accountType) {
                    // For Kakao, the request is assembled from userNo and tokenResult. Other
                    // providers pass their prepared path, query and body through unchanged.
                    AuthProvider.KAKAO.type -> with(action) { putSnsLinkUseCase(SnsLinkEntity.Request(SnsLinkEntity.Request.Path(accountType, userNo), SnsLinkEntity.Request.QueryParams(tokenResult.X_Universal_Uuid), SnsLinkEntity.Request.Body(tokenResult.X_App_Token))) }
                    else -> putSnsLinkUseCase(SnsLinkEntity.Request(action.accountResult.path, action.accountResult.queryParams, action.accountResult.body))
                }.also {
                    when (it) {
                        is UiState.Success -> {
                            // The merged account's session is saved before FCM registration, so
                            // the user fetch inside registration runs after the session change.
                            val buildUserSession = UserSession.buildUserSession(it.data.X_Authorization, null, it.data.X_Account_Login_Info)
                            userManager.save(buildUserSession)
                            // The success message goes out through the ToastError effect, before
                            // navigation is decided.
                            emit(LinkedAccountContract.Effect.ToastError(R.string.toast_merge_success))
                            // The callbacks are suspend functions called from this flow's
                            // coroutine, so they can emit into it directly.
                            fcmMessageHandler.registerFcmToken(onSuccess = { emit(LinkedAccountContract.Effect.NavigateHome) }, onError = {
                                emit(LinkedAccountContract.Effect.NavigateError("사용자 정보를 가져오는데 실패했습니다.\n잠시 후 다시 시도해주세요."))
                                NavigationEvent.NavigateToLogin.commit()
                            })
                        }
                        is UiState.Error -> {
                            // Back navigation is committed before the failure toast is emitted.
                            NavigationEvent.Back.commit()
                            emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                        }
                        else -> {}
                    }
                }
            }
            is LinkAction.DormantCancelSubmit -> {
                // The second element of currentUserCertificationData pairs a session token with
                // the certification payload used below.
                val sessionToken = state.currentUserCertificationData.second?.first
                val noneLoginRequestBody = DravaVanEntity.NonLoginRequestBody(
                    name = state.currentUserCertificationData.second?.second?.name.orEmpty(),
                    mobileNo = state.currentUserCertificationData.second?.second?.phone.orEmpty(),
                    birthDate = state.currentUserCertificationData.second?.second?.birthDate.orEmpty(),
                    gender = state.currentUserCertificationData.second?.second?.gender.orEmpty(),
                    auth = state.currentUserCertificationData.second?.second?.nationalInfo ?: 0,
                    ci = state.currentUserCertificationData.second?.second?.ci.orEmpty(),
                    di = state.currentUserCertificationData.second?.second?.di.orEmpty(),
                    hmac = state.currentUserCertificationData.second?.second?.hmac.orEmpty(),
                    timeStamp = state.currentUserCertificationData.second?.second?.timeStamp.orEmpty().toDouble()
                )

                when(val result = noneLoginDormantCancelUseCase(sessionToken = sessionToken.orEmpty(), body = noneLoginRequestBody)) {
                    is UiState.Success -> {
                        // X_Authorization and X_Universal_Uuid come from the current state's token
                        // and replace the values in the dormant-cancel response.
                        val token = result.data.copy(X_Authorization = state.authToken?.X_Authorization, X_Universal_Uuid = state.authToken?.X_Universal_Uuid).toUserSession()
                        userManager.save(token)
                        // On success only a toast is emitted and no navigation follows. On failure
                        // the error is shown and login is committed.
                        fcmMessageHandler.registerFcmToken(onSuccess = { emit(LinkedAccountContract.Effect.ToastError(R.string.toast_integrated_success)) }, onError = { error ->
                            emit(LinkedAccountContract.Effect.NavigateError(error.message.toString()))
                            NavigationEvent.NavigateToLogin.commit()
                        })
                    }
                    is UiState.Error -> {
                        emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * This registers the device's FCM token locally, with AdBrix and with the server, then
     * refreshes the user. It reports through exactly one callback, except when a result is Loading
     * or Empty.
     */
    class FcmMessageHandler(
        private val saveFCMPushIdUseCase: SaveFCMPushIdUseCase,
        private val subscriptionFCMTokenUseCase: SubscriptionFCMTokenUseCase,
        private val sharedPreference: PreferenceStore,
        private val getUserUseCase: GetUserUseCase,
        private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase
    ) {
        suspend fun registerFcmToken(
            onSuccess: suspend () -> Unit,
            onError: suspend (Throwable) -> Unit
        ) {
            // 1. Firebase에서 토큰 가져오기 시도
            val fcmTokenResult = runCatching {
                // await() throws if the token task fails. runCatching turns that into the failure
                // branch below.
                Firebase.messaging.token.await()
            }

            // 2. 결과 분기 처리
            if (fcmTokenResult.isSuccess) {
                val fcmToken = fcmTokenResult.getOrThrow()
                // The token is stored locally and handed to AdBrix before the server subscription.
                // Both steps stay in place even if the subscription fails.
                saveFCMPushIdUseCase(fcmToken)
                AdBrixRm.setRegistrationId(fcmToken)

                // 3. 서버에 토큰 등록
                val params = SubscriptionFCMTokenUseCase.Params(
                    fcmToken = fcmToken,
                    allowed = allowedADPushLocalPreferenceUseCase.checkAllowedADPush(),
                    androidDeviceUUID = sharedPreference.getString("PREF_ANDROID_DEVICE_UUID")
                )

                // onSuccess requires both the subscription and the user fetch to succeed. A
                // Loading or Empty result from either calls neither callback.
                when (val subscribeResult = subscriptionFCMTokenUseCase.invoke(params)) {
                    is UiState.Success -> {
                        // 4. 서버 등록 성공 시 유저 정보 갱신
                        val userResult = getUserUseCase.get()
                        when (userResult) {
                            is UiState.Success -> onSuccess()
                            is UiState.Error -> onError(userResult.error)
                            else -> Unit
                        }
                    }
                    is UiState.Error -> {
                        subscribeResult.error.printStackTrace()
                        onError(subscribeResult.error)
                    }
                    else -> Unit
                }
            } else {
                // 5. Firebase 토큰 가져오기 실패
                fcmTokenResult.exceptionOrNull()?.let {
                    it.printStackTrace()
                    onError(it)
                }
            }
        }
    }

    companion object
}
