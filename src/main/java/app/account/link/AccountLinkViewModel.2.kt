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

// Not yet moved into AccountLinkViewModel.kt: the account-link management branches, whose actions
// nothing dispatches yet.
class AccountLinkViewModel {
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


}
