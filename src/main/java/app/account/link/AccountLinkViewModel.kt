package app.account.link

import app.event.LinkAction
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.user.AccountIntegrationEntity
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import app.core.EventHub
import app.core.EventHub.Event
import kotlinx.coroutines.flow.FlowCollector
import app.account.link.LinkedAccountContract.AccountListState.AccountItem
import app.account.link.LinkedAccountContract.Effect
import app.account.link.LinkedAccountContract.ScreenEvent
import app.state4.LoginProvider

class AccountLinkViewModel(): ComponentViewModel<LinkedAccountContract.AccountListState>() {

    public override suspend fun handle(effectCollector: FlowCollector<Any>, input: Any, state: LinkedAccountContract.AccountListState) {
        // Inputs that are not a LinkAction are ignored, so this view model reacts only to link
        // actions.
        val action = input as? LinkAction ?: return

        when (action) {
            is LinkAction.LinkAccountAction -> {
                // Only the first checked item counts. With nothing checked this is null and the
                // account is treated as not dormant.
                val selectedAccount = state.items.firstOrNull { it.isChecked }
                // Dormant here means the selected account has a non-empty email. A null account or
                // null email both give false.
                val isDormant = !selectedAccount?.email.isNullOrEmpty()
                submitCertification(
                    isDormant = isDormant,
                    onCancelConflict = { cancelRetryCollector(selectedAccount, effectCollector, state) },
                    onShowMessage = { message -> messageEventCollector(effectCollector) },
                    onConfigKakaoLink = { dismissRetryCollector(effectCollector) }
                )
            }

            is LinkAction.LoadAccountsAction -> {
                effectCollector.emit(LinkedAccountContract.Effect.NaviBackToSettings)

                val result = accountIntegrationUsersUseCase(
                    DravaVanEntity.NonLoginCertificationQuery(
                        certificationResultOf?.name ?: "",
                        certificationResultOf?.phoneNumber ?: "",
                        certificationResultOf?.birthDate ?: "",
                        certificationResultOf?.gender ?: "",
                        (certificationResultOf?.certifiedAt ?: "").toDouble()
                    )
                )

                if (result is UiState.Success) {
                    // The first returned account starts checked. An empty result gives an empty
                    // list with nothing checked.
                    val firstItem = result.data.firstOrNull()

                    val accountList = result.data.map { entity ->
                        AccountItem(
                            id = entity.id,
                            provider = entity.provider,
                            updatedAt = entity.updatedAt,
                            email = entity.email,
                            useMembership = entity.useMembership,
                            dormantLabel = entity.inActivatedAt.orEmpty().isNotEmpty(),
                            isChecked = firstItem?.id == entity.id,
                        )
                    }

                    // The list is emitted before ShowWithdrawConfirm. The error branch also emits
                    // ShowWithdrawConfirm, so both outcomes end with that effect.
                    effectCollector.emit(ScreenEvent.EntryScreen(accountList))
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                } else if (result is UiState.Error) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    val message: String = networkErrorParser.parse(result.error)
                    effectCollector.emit(Effect.ShowSnackBar(message))
                }
            }

            is LinkAction.UnlinkAction -> {
                // This is posted before the provider check, so it is sent even when the dialog
                // below stops the flow.
                EventHub.post(Event.OnMainAccountLinkCompletedCertification)
                val selectedAccount = state.items.firstOrNull { it.isChecked }

                // With no selection the provider is null, which is not "kakao", so the guard still
                // applies.
                if (selectedAccount?.provider != "kakao") {
                    // When a non-kakao account is chosen, an access token exists and a kakao
                    // provider is present, only the dialog is shown and certification is skipped.
                    if (userManager.accessToken != null && state.hasKakaoProvider) {
                        effectCollector.emit(Effect.ShowNeedWithDrawDialog)
                        return
                    }
                }

                val isDormant = !selectedAccount?.email.isNullOrEmpty()
                submitCertification(
                    isDormant = isDormant,
                    onCancelConflict = { cancelSubmitCollector(selectedAccount, effectCollector, state) },
                    onShowMessage = { message -> stringEventCollector(effectCollector) },
                    onConfigKakaoLink = { dismissEventCollector(effectCollector) }
                )
            }

            is LinkAction.AccountsLoadedAction -> {
                // Selection is single: only the item whose id matches is checked. An unknown id
                // leaves every item unchecked.
                val updatedItems = state.items.map { item ->
                    item.copy(
                        isChecked = item.id == action.id
                    )
                }
                effectCollector.emit(ScreenEvent.UpdateAccountItem(updatedItems))
            }

            is LinkAction.DismissAction -> {
                effectCollector.emit(Effect.NaviBackToSettings)

                // A missing userId is sent as an empty string rather than stopping the request.
                val result = deleteNoneLoginWithDrawUseCase(
                    AccountIntegrationEntity.Request.UnlinkQuery(
                        userManager.userId ?: "",
                        certificationResultOf?.name ?: "",
                        certificationResultOf?.phoneNumber ?: "",
                        certificationResultOf?.birthDate ?: "",
                        (certificationResultOf?.certifiedAt ?: "").toDouble(),
                        certificationResultOf?.gender ?: ""
                    )
                )
                if (result is UiState.Success) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    effectCollector.emit(Effect.ShowSuccessWithDrawDialog)
                } else if (result is UiState.Error) {
                    effectCollector.emit(Effect.ShowWithdrawConfirm)
                    val parsedError = networkErrorParser.parseForDialog(result.error)
                    // The first value of the pair chooses a dialog carrying the second value.
                    // Otherwise the error falls back to a snackbar message.
                    if (parsedError.first) {
                        effectCollector.emit(Effect.ShowErrorWithDrawDialog(parsedError.second))
                    } else {
                        val message: String = networkErrorParser.parse(result.error)
                        effectCollector.emit(Effect.ShowSnackBar(message))
                    }
                }
            }

            is LinkAction.ServiceLinkRequiredAction -> {
                effectCollector.emit(Effect.ShowSnackBar("서비스 이용을 위해 카카오 계정 연동이 필요합니다."))
            }

            is LinkAction.KakaoLoginAction -> {
                effectCollector.emit(Effect.NaviBackToSettings)

                val selectedAccount = state.items.firstOrNull { it.isChecked }
                val userId = selectedAccount?.id
                analyticsTracker.track(
                    "link_account",
                    AnalyticsEvent(AnalyticsParamKey.USER_ID_TYPE to LoginProvider.valueOf("kakao".uppercase()))
                )

                val onShowLoading = loadingEventCollector(effectCollector)
                // Arguments are passed in the order scope, access token, refresh token, expiry.
                val onSaveToken = { authResult: DdocdocAuthToken.Response ->
                    saveTokenUseCase(
                        authResult.scope,
                        authResult.accessToken,
                        authResult.refreshToken,
                        authResult.expiresIn)
                }
                val onSaveUserInfo = tokenEventCollector(effectCollector)
                val onCancelConflict = cancelFlowCollector(effectCollector)

                linkKakaoAccount(
                    userId = userId,
                    token = action.token,
                    onShowLoading = onShowLoading,
                    onSaveToken = onSaveToken,
                    onTokenSaved = onSaveUserInfo,
                    onCancelConflict = onCancelConflict,
                    onError = errorEventCollector(effectCollector)
                )
            }
        }
    }

}
