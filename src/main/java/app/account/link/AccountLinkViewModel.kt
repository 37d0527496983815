/*
 * Turns link-screen actions into a flow of effects and screen events for account integration:
 * loading the accounts found by a certification, linking a Kakao account, withdrawing accounts,
 * merging accounts and cancelling dormancy. The certification result is read from the
 * SavedStateHandle under "certificationResult", and its fields are copied into request bodies and
 * queries, with absent fields sent as empty strings or zero. An action enters through actionFlow
 * and goes to handle; any action that handle does not match falls through to manageLinks.
 * Successful token results are saved through SaveTokenUseCase. Some paths then call
 * FcmMessageHandler, which fetches the Firebase token, subscribes it on the server and refreshes
 * the user before calling back. The screen State passed in is only read, and a changed selection
 * is sent back as ScreenEvent.UpdateAccountItem.
 */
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
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import com.valdevio.dallalia.shared.model.user.AccountIntegrationEntity
import app.core.EventHub
import app.core.EventHub.Event
import kotlinx.coroutines.flow.FlowCollector
import app.account.link.LinkedAccountContract.State.Item as AccountItem
import app.account.link.LinkedAccountContract.Effect
import app.account.link.LinkedAccountContract.ScreenEvent
import app.state4.LoginProvider
import com.valdevio.dallalia.R

/**
 * Keeps no mutable state of its own. Every action works from the saved state handle and the State
 * passed with it, so the same action and state lead to the same requests.
 */
class AccountLinkViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val putSnsLinkUseCase: PutSnsLinkUseCase,
    val deleteFCMPushIdUseCase: DeleteFCMPushIdUseCase,
    private val analyticsManager: AnalyticsManager,
    val fcmMessageHandler: FcmMessageHandler,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val getAccountIntegrationUsersUseCase: GetAccountIntegrationUsersUseCase,
    private val deleteNoneLoginWithDrawUseCase: DeleteNoneLoginWithDrawUseCase,
    val noneLoginDormantCancelUseCase: PutAccountIntegrationDormantCancelUseCase,
    private val noneLoginNameCheckRefreshUseCase: PutAccountIntegrationNameCheckUseCase,
    private val putUserNameCheckUseCase: PutUserNameCheckUseCase,
    private val userManager: UserSession,
    val networkErrorParser: ErrorMessageProvider
) {
    /**
     * Read again from savedStateHandle on every access, so each field used in a request makes a
     * fresh lookup. When no result is saved, this is null, and every field derived from it becomes
     * an empty string, 0 or 0.0.
     */
    val certificationResultOf
        get() = savedStateHandle.get<CertificationResultPayload>("certificationResult")

    /** The certification's timestamp as a number: 0 when it is absent or no number. */
    val certificationTimeStamp: Double
        get() = certificationResultOf?.timeStamp?.toDoubleOrNull() ?: 0.0

    /**
     * 비회원이면 인증 토큰을 받아 저장한 뒤 결과에 따라 콜백을 호출하는 함수
     */
    private suspend fun submitCertification(
        isDormant: Boolean,
        onCancelConflict: suspend () -> UiState<DdocdocAuthToken.Response>,
        onShowMessage: suspend (String) -> Unit,
        onConfigKakaoLink: suspend () -> Unit
    ) {
        // When isDormant is false, no request is made and only onConfigKakaoLink runs.
        if (!isDormant) {
            onConfigKakaoLink()
            return
        }

        // The request comes from the onCancelConflict closure, and its UiState decides what
        // happens next. Success saves the token and then calls onConfigKakaoLink. Error shows a
        // parsed message. Loading and Empty call no callback.
        val result = onCancelConflict()
        if (result is UiState.Success) {
            // The destructuring is positional. The first, third, fourth and fifth components of
            // the response go to saveTokenUseCase in that order, and the second is skipped.
            // Reordering the Response properties would change what is saved.
            val (authorization, _, appToken, accountLoginInfo, universalUuid) = result.data
            saveTokenUseCase(authorization, appToken, accountLoginInfo, universalUuid)
            onConfigKakaoLink()
        }
        if (result is UiState.Error) onShowMessage(networkErrorParser.getMessageFor(result.error))
    }

    /**
     * 인증 성공, 휴면 유저 여부, 로그인 결과 등을 처리하는 함수
     */
    private suspend fun linkKakaoAccount(
        userId: String?,
        token: String,
        onShowLoading: suspend () -> Unit,
        onSaveToken: (DdocdocAuthToken.Response) -> Unit,
        onTokenSaved: suspend (DdocdocAuthToken.Response) -> Unit,
        onCancelConflict: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // sessionToken is the chosen account's id and accessToken is the Kakao token. Their null
        // or empty state picks the branch below.
        val sessionToken = userId
        val accessToken = token
        // A non-empty id runs the name-check refresh and links only after it succeeds; its failure
        // is passed through in the same UiState shape. A null or empty id, for example "", instead
        // sends a full name check that also carries birth date, gender, ci and nationalInfo.
        val result = if (!sessionToken.isNullOrEmpty()) {
            val noneLoginRequestBody = certificationRequestBody()
            // 실명 확인이 성공한 경우에만 SNS 계정 연동을 이어서 요청
            when (val certResult = noneLoginNameCheckRefreshUseCase(sessionToken, noneLoginRequestBody)) {
                is UiState.Success -> {
                    // sessionToken (the chosen account's id) goes in the path as the user id; accessToken
                    // (the Kakao token) is sent in the request body.
                    putSnsLinkUseCase(
                        SnsLinkEntity.Request(
                            path = SnsLinkEntity.Request.Path(snsType = "kakao", userId = sessionToken),
                            query = UserLinkQueryParams(
                                name = certificationResultOf?.name.orEmpty(),
                                phone = certificationResultOf?.phone.orEmpty(),
                                di = certificationResultOf?.di.orEmpty(),
                                timestamp = certificationResultOf?.timeStamp.orEmpty(),
                                hmac = certificationResultOf?.hmac.orEmpty()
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
            // nationalInfo falls back to 0 and is sent as text, so an absent value is sent as "0".
            val request = CertificationEntity.Request(
                name = certificationResultOf?.name.orEmpty(),
                phone = certificationResultOf?.phone.orEmpty(),
                birthDate = certificationResultOf?.birthDate.orEmpty(),
                gender = certificationResultOf?.gender.orEmpty(),
                ci = certificationResultOf?.ci.orEmpty(),
                di = certificationResultOf?.di.orEmpty(),
                nationalInfo = (certificationResultOf?.nationalInfo ?: 0).toString(),
                hmac = certificationResultOf?.hmac.orEmpty(),
                timestamp = certificationResultOf?.timeStamp.orEmpty()
            )
            putUserNameCheckUseCase(request)
        }

        // Success and Error both call onShowLoading before their handler; Loading and Empty call
        // nothing. On success, a DdocdocAuthToken.Response with isDravaVan true goes only to
        // onTokenSaved. With false, the token is saved and then onCancelConflict runs. Any other
        // data runs onCancelConflict without saving.
        if (result is UiState.Success) {
            onShowLoading()
            if (result.data is DdocdocAuthToken.Response) {
                when (result.data.isDravaVan) {
                    true -> onTokenSaved(result.data)
                    false -> {
                        onSaveToken(result.data)
                        onCancelConflict()
                    }
                }
            } else onCancelConflict()
        } else if (result is UiState.Error) {
            onShowLoading()
            onError(result.error)
        }
    }

    /**
     * Each action is mapped to effects and screen events emitted into the returned flow. The flow
     * emits nothing unless it is collected.
     */
    fun actionFlow(state: LinkedAccountContract.State, action: LinkAction): Flow<LinkedAccountContract> = flow {
        // Each collection runs handle again with the same state and action, so collecting twice
        // sends the requests twice.
        handle(this, action, state)
    }

    /**
     * The action arrives typed as Any, and anything that is not a LinkAction returns without
     * emitting.
     */
    private suspend fun handle(effectCollector: FlowCollector<LinkedAccountContract>, input: Any, state: LinkedAccountContract.State) {
        val action = input as? LinkAction ?: return

        when (action) {
            is LinkAction.LinkAccountAction -> {
                // The first checked item is the selection. With nothing checked it is null, which
                // makes isDormant false.
                val selectedAccount = state.items.firstOrNull { it.isChecked }
                // isDormant is true only when the selected account has a non-empty email.
                val isDormant = !selectedAccount?.email.isNullOrEmpty()
                // The onCancelConflict closure's return value is the UiState that
                // submitCertification inspects. The two other closures receive only a message or
                // nothing.
                submitCertification(
                    isDormant = isDormant,
                    onCancelConflict = { CancelRetryCollector(this, selectedAccount, effectCollector, state)() },
                    onShowMessage = { message -> MessageEventCollector(effectCollector).collectMessage(message) },
                    onConfigKakaoLink = { DismissRetryCollector(effectCollector)() }
                )
            }

            is LinkAction.LoadAccountsAction -> {
                // NaviBackToSettings is emitted before the request, so it reaches the collector
                // whatever the result. Loading and Empty results emit nothing after it.
                effectCollector.emit(LinkedAccountContract.Effect.NaviBackToSettings)

                val result = getAccountIntegrationUsersUseCase(certificationQuery())

                if (result is UiState.Success) {
                    // accountItems pre-checks the first account of the returned list.
                    val accountList = accountItems(result.data)

                    // On success the list goes out before ShowWithdrawConfirm; on error
                    // ShowWithdrawConfirm goes out before the snackbar.
                    effectCollector.emit(ScreenEvent.EntryScreen(accountList))
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                } else if (result is UiState.Error) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    val message: String = networkErrorParser.getMessageFor(result.error)
                    effectCollector.emit(Effect.ShowSnackBar(message))
                }
            }

            is LinkAction.UnlinkAction -> {
                // The event is posted before any check, so it goes out even when the dialog below
                // ends the action.
                EventHub.post(Event.OnMainAccountLinkCompletedCertification)
                val selectedAccount = state.items.firstOrNull { it.isChecked }

                // A selected account with any provider other than "kakao", or no selection, is
                // stopped with ShowNeedWithDrawDialog when the user is logged in and the state
                // already has a Kakao provider.
                if (selectedAccount?.provider != "kakao") {
                    if (userManager.isLoggedIn() && state.hasKakaoProvider) {
                        effectCollector.emit(Effect.ShowNeedWithDrawDialog)
                        return
                    }
                }

                // Past the check, the same dormancy rule as LinkAccountAction applies: a non-empty
                // email on the selected account.
                val isDormant = !selectedAccount?.email.isNullOrEmpty()
                submitCertification(
                    isDormant = isDormant,
                    onCancelConflict = { CancelSubmitCollector(this, selectedAccount, effectCollector, state)() },
                    onShowMessage = { message -> StringEventCollector(effectCollector).collectString(message) },
                    onConfigKakaoLink = { DismissEventCollector(effectCollector)() }
                )
            }

            is LinkAction.AccountsLoadedAction -> {
                // Only items whose id equals action.id end up checked, and every other item is
                // unchecked. If no id matches, all items are unchecked. Duplicate ids are all
                // checked.
                val updatedItems = state.items.map { item ->
                    item.copy(
                        isChecked = item.id == action.id
                    )
                }
                effectCollector.emit(ScreenEvent.UpdateAccountItem(updatedItems))
            }

            is LinkAction.DismissAction -> {
                // NaviBackToSettings is emitted first. The withdrawal then uses the signed-in
                // user's id, or "" when there is none, together with the certification fields.
                effectCollector.emit(Effect.NaviBackToSettings)

                val result = deleteNoneLoginWithDrawUseCase(
                    AccountIntegrationEntity.Request.UnlinkQuery(
                        userManager.userId ?: "",
                        certificationResultOf?.name ?: "",
                        certificationResultOf?.phone ?: "",
                        certificationResultOf?.di ?: "",
                        certificationTimeStamp,
                        certificationResultOf?.hmac ?: ""
                    )
                )
                // Both outcomes emit ShowWithdrawConfirm first. Loading and Empty emit nothing
                // more.
                if (result is UiState.Success) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    effectCollector.emit(Effect.ShowSuccessWithDrawDialog)
                } else if (result is UiState.Error) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    // The pair's first value picks the error dialog over the snackbar, and its
                    // second value is the dialog's content.
                    val parsedError = networkErrorParser.mapToFailure(result.error)
                    if (parsedError.first) {
                        effectCollector.emit(Effect.ShowErrorWithDrawDialog(parsedError.second))
                    } else {
                        val message: String = networkErrorParser.getMessageFor(result.error)
                        effectCollector.emit(Effect.ShowSnackBar(message))
                    }
                }
            }

            is LinkAction.ServiceLinkRequiredAction -> {
                // Emits only this fixed snackbar text and makes no request.
                effectCollector.emit(Effect.ShowSnackBar("서비스 이용을 위해 카카오 계정 연동이 필요합니다."))
            }

            is LinkAction.KakaoLoginAction -> {
                // NaviBackToSettings is emitted before the analytics event and the link request.
                effectCollector.emit(Effect.NaviBackToSettings)

                val selectedAccount = state.items.firstOrNull { it.isChecked }
                val userId = selectedAccount?.id
                // "kakao".uppercase() is "KAKAO", so valueOf resolves LoginProvider.KAKAO.
                analyticsManager.logEvent(
                    "link_account",
                    AnalyticsEvent(AnalyticsParamKey.USER_ID_TYPE to LoginProvider.valueOf("kakao".uppercase()))
                )

                // These bound references are the per-outcome callbacks that linkKakaoAccount picks
                // from by result.
                val onShowLoading = LoadingEventCollector(effectCollector)::invoke
                // Passes scope, accessToken, refreshToken and expiresIn by name, not by
                // destructuring position.
                val onSaveToken = { authResult: DdocdocAuthToken.Response ->
                    saveTokenUseCase(
                        authResult.scope,
                        authResult.accessToken,
                        authResult.refreshToken,
                        authResult.expiresIn)
                }
                val onSaveUserInfo = TokenEventCollector(effectCollector)::collectResponse
                val onCancelConflict = CancelFlowCollector(this, effectCollector)::invoke

                linkKakaoAccount(
                    userId = userId,
                    token = action.token,
                    onShowLoading = onShowLoading,
                    onSaveToken = onSaveToken,
                    onTokenSaved = onSaveUserInfo,
                    onCancelConflict = onCancelConflict,
                    onError = ErrorEventCollector(effectCollector, this)::collectError
                )
            }

            else -> effectCollector.manageLinks(state, action)
        }
    }

    /** The certification result of the saved state as the non-login request body; absent fields are empty. */
    private fun certificationRequestBody() = DravaVanEntity.NonLoginRequestBody(
        name = certificationResultOf?.name.orEmpty(),
        phone = certificationResultOf?.phone.orEmpty(),
        birthDate = certificationResultOf?.birthDate.orEmpty(),
        gender = certificationResultOf?.gender.orEmpty(),
        nationalInfo = certificationResultOf?.nationalInfo ?: 0,
        ci = certificationResultOf?.ci.orEmpty(),
        di = certificationResultOf?.di.orEmpty(),
        hmac = certificationResultOf?.hmac.orEmpty(),
        timestamp = certificationTimeStamp
    )

    /** The certification result of the saved state as the non-login query; absent fields are empty. */
    private fun certificationQuery() = DravaVanEntity.NonLoginCertificationQuery(
        certificationResultOf?.name ?: "",
        certificationResultOf?.phone ?: "",
        certificationResultOf?.di ?: "",
        certificationResultOf?.hmac ?: "",
        certificationTimeStamp
    )

    /**
     * Each entity maps to one item. An account counts as inactive when inActivatedAt is non-empty.
     * An empty input gives an empty list.
     */
    private fun accountItems(data: List<AccountIntegrationEntity.Response.Item>): List<AccountItem> {
        val firstItem = data.firstOrNull()

        // Only items sharing the first entity's id are checked, which is normally just the first
        // one.
        return data.map { entity ->
            AccountItem(
                id = entity.id,
                provider = entity.provider,
                updatedAt = entity.updatedAt,
                email = entity.email,
                useMembership = entity.useMembership,
                isInActiveUser = entity.inActivatedAt.orEmpty().isNotEmpty(),
                isChecked = firstItem?.id == entity.id,
            )
        }
    }

    /**
     * The account-link management actions, mapped to effects emitted into the collector.
     */
    private suspend fun FlowCollector<LinkedAccountContract>.manageLinks(state: LinkedAccountContract.State, action: LinkAction) {
        // Receives the actions that handle did not match. An action matched here neither emits
        // anything nor reaches the else branch.
        when (action) {
            is LinkAction.GetAccountLinkUsers -> {
                when (val result = getAccountIntegrationUsersUseCase(certificationQuery())) {
                    is UiState.Success -> {
                        // A list without the signed-in user's account, or an empty list, shows the
                        // failure toast. The users are still set afterwards.
                        if (with(result.data) { none { it.id == userManager.userId } || isNullOrEmpty() }) {
                            emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                        }
                        // The entry screen is emitted even after the failure toast, so the list
                        // still shows.
                        emit(LinkedAccountContract.ScreenEvent.EntryScreen(accountItems(result.data)))
                    }
                    is UiState.Error -> {
                        // Loading and Empty results emit nothing.
                        emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                    }
                    else -> {}
                }
            }
            is LinkAction.RemoveSocialItem -> with(action) {
                // action.id is the account to withdraw when it is not the current user.
                val sessionToken = id
                // The event is tracked before either branch, so it is logged even if the
                // withdrawal fails.
                analyticsManager.trackEvent("member_withdrawal_submit")
                // Removing the current user deletes the FCM push ID, signs out and goes to the
                // login screen. Other items are withdrawn through the non-login use case.
                if (currentUser) {
                    // logOut and NaviToLoginScreen run inside also, whatever the push ID deletion
                    // returned.
                    deleteFCMPushIdUseCase().also {
                        userManager.logOut()
                        emit(LinkedAccountContract.Effect.NaviToLoginScreen)
                    }
                } else deleteNoneLoginWithDrawUseCase(AccountIntegrationEntity.Request.UnlinkQuery(sessionToken, certificationResultOf?.name ?: "", certificationResultOf?.phone ?: "", certificationResultOf?.di ?: "", certificationTimeStamp, certificationResultOf?.hmac ?: "")).also {
                    // Only an error emits anything here. A successful withdrawal of another
                    // account emits no effect.
                    if (it is UiState.Error) emit(LinkedAccountContract.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it.error)))
                }
            }
            is LinkAction.MergeAccountInfo -> {
                // The merge event is tracked before the link request.
                analyticsManager.trackEvent("account_registration_merge")
                when (action.accountType) {
                    // For Kakao, the request is assembled from userNo and the Kakao token. Other
                    // providers pass their prepared path, query and body through unchanged.
                    LoginProvider.KAKAO.provider -> with(action) { putSnsLinkUseCase(SnsLinkEntity.Request(SnsLinkEntity.Request.Path(accountType, userNo), UserLinkQueryParams.EMPTY, SnsLinkEntity.Request.Body(token))) }
                    else -> putSnsLinkUseCase(SnsLinkEntity.Request(action.accountResult.path, action.accountResult.query, action.accountResult.body))
                }.also {
                    // The when over accountType gives one UiState, and this block handles it for
                    // both provider branches.
                    when (it) {
                        is UiState.Success -> {
                            // The merged account's token is saved before FCM registration, so
                            // the user fetch inside registration runs with it.
                            saveTokenUseCase(it.data.scope, it.data.accessToken, it.data.refreshToken, it.data.expiresIn)
                            // The success message goes out through the ToastError effect with a
                            // success string.
                            emit(LinkedAccountContract.Effect.ToastError(R.string.toast_merge_success))
                            // After registration, success navigates home. Any failure shows a
                            // snackbar and then sends the user to the login screen.
                            fcmMessageHandler.registerFcmToken(onSuccess = { emit(LinkedAccountContract.Effect.NaviToHome) }, onError = {
                                emit(LinkedAccountContract.Effect.ShowSnackBar("사용자 정보를 가져오는데 실패했습니다.\n잠시 후 다시 시도해주세요."))
                                emit(LinkedAccountContract.Effect.NaviToLoginScreen)
                            })
                        }
                        is UiState.Error -> {
                            // The screen is closed before the failure toast is emitted.
                            emit(LinkedAccountContract.Effect.NaviToHome)
                            emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                        }
                        else -> {}
                    }
                }
            }
            is LinkAction.DormantCancelSubmit -> {
                // The checked account's id is the session token; the certification payload is the
                // saved state's result.
                val sessionToken = state.items.firstOrNull { it.isChecked }?.id
                // The full body is built, but only name, phone, di, hmac and timestamp are passed
                // on in the query, with timestamp as the numeric certificationTimeStamp.
                val noneLoginRequestBody = certificationRequestBody()

                // With no checked account, sessionToken is null and an empty string is sent.
                when(val result = noneLoginDormantCancelUseCase(sessionToken.orEmpty(), with(noneLoginRequestBody) { DravaVanEntity.NonLoginCertificationQuery(name, phone, di, hmac, timestamp) })) {
                    is UiState.Success -> {
                        val token = result.data
                        // The token is saved before FCM registration, so the user fetch inside
                        // registration runs with it.
                        saveTokenUseCase(token.scope, token.accessToken, token.refreshToken, token.expiresIn)
                        // A null error message becomes the text "null" through toString.
                        fcmMessageHandler.registerFcmToken(onSuccess = { emit(LinkedAccountContract.Effect.ToastError(R.string.toast_integrated_success)) }, onError = { error ->
                            emit(LinkedAccountContract.Effect.ShowSnackBar(error.message.toString()))
                            emit(LinkedAccountContract.Effect.NaviToLoginScreen)
                        })
                    }
                    is UiState.Error -> {
                        // Loading and Empty results emit nothing.
                        emit(LinkedAccountContract.Effect.ToastError(R.string.error_account_link_fail))
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Registers the device for push in one pass: fetch the Firebase token, store it locally and
     * with AdBrix, subscribe it on the server, then fetch the user. At most one callback runs. A
     * Loading or Empty result from the subscription or the user fetch calls neither.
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
                // runCatching turns any exception thrown by the await into a failed Result instead
                // of letting it propagate.
                Firebase.messaging.token.await()
            }

            // 2. 결과 분기 처리
            if (fcmTokenResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked above.
                val fcmToken = fcmTokenResult.getOrThrow()
                saveFCMPushIdUseCase(fcmToken)
                // The token is stored locally and with AdBrix before the server subscription. A
                // subscription failure leaves both in place.
                AdBrixRm.setRegistrationId(fcmToken)

                // 3. 서버에 토큰 등록
                val params = SubscriptionFCMTokenUseCase.Params(
                    token = fcmToken,
                    allowedADPush = allowedADPushLocalPreferenceUseCase.checkAllowedADPush(),
                    deviceId = sharedPreference.getString("PREF_ANDROID_DEVICE_UUID")
                )

                // The params carry the ad-push consent and the device id stored under
                // "PREF_ANDROID_DEVICE_UUID".
                when (val subscribeResult = subscriptionFCMTokenUseCase.invoke(params)) {
                    is UiState.Success -> {
                        // 4. 서버 등록 성공 시 유저 정보 갱신
                        val userResult = getUserUseCase.get()
                        // Only the user fetch decides between onSuccess and onError once the
                        // subscription has succeeded.
                        when (userResult) {
                            is UiState.Success -> onSuccess()
                            is UiState.Error -> onError(userResult.error)
                            else -> Unit
                        }
                    }
                    is UiState.Error -> {
                        // A subscription failure skips the user fetch and passes its error to
                        // onError.
                        subscribeResult.error.printStackTrace()
                        onError(subscribeResult.error)
                    }
                    else -> Unit
                }
            } else {
                // 5. Firebase 토큰 가져오기 실패
                fcmTokenResult.exceptionOrNull()?.let {
                    // This branch runs only for a failed Result, so exceptionOrNull is non-null
                    // and onError always runs.
                    it.printStackTrace()
                    onError(it)
                }
            }
        }
    }

    companion object
}
