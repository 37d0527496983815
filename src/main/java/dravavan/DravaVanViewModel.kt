/*
 * Turns each DormantAction into a cold Flow that emits either an updated DormantState or a one-off
 * DormantEffect, so collectors must tell the two apart by type. The user token and the active flag
 * are read from savedStateHandle on each access, and everything else comes from the state passed
 * to reduce. Load fetches the saved term and OnClickRadio changes only the local selection.
 * SecondaryClick submits that selection: active users just update the term, while dormant users go
 * through changeDormantTerm, which chains reactivation, token saving, the term update and a user
 * lookup before picking where the dialog leads.
 */
package dravavan

import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.auth.DeleteTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.domain.usecase.dormant_user.GetDravaVanUseCase
import com.valdevio.dallalia.domain.usecase.dormant_user.PutDormantActiveUserUseCase
import com.valdevio.dallalia.domain.usecase.dormant_user.PutDormantInActiveUserUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.feature.user.dormant.DormantAction
import com.valdevio.dallalia.feature.user.dormant.DormantUiModel
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preference.PreferenceStore

/**
 * Keeps no mutable fields, so repeated or concurrent reduce calls share only the savedStateHandle
 * values and the use cases.
 */
class DravaVanViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val preference: PreferenceStore,
    private val analytics: AnalyticsManager,
    private val getDravaVanUseCase: GetDravaVanUseCase,
    private val putDravaVanUseCase: PutDormantActiveUserUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val putDormantTermUseCase: PutDormantInActiveUserUseCase,
    private val onSavedTokenUseCase: SaveTokenUseCase,
    private val deleteTokenUseCase: com.valdevio.dallalia.domain.usecase.auth.DeleteTokenUseCase,
    private val networkErrorParser: ErrorMessageProvider,
) {
    /**
     * A missing entry falls back to an empty string rather than null, and that value is passed to
     * the use cases as is.
     */
    private val userToken: String
        get() = savedStateHandle.get<String>("userAccessToken") ?: ""

    /**
     * A missing flag selects the dormant path everywhere it is checked: the Load title,
     * BackPressed handling and the SecondaryClick branch.
     */
    private val isActiveUser: Boolean
        get() = savedStateHandle.get<Boolean>("isUserActive") ?: false

    /**
     * Builds the analytics label for the selected term, so 36 gets its own label while any
     * unlisted value, such as 24, gets the fallback label.
     */
    private fun getMonthLabel(month: Int): String = when (month) {
        12 -> "1년"
        36 -> "3년"
        60 -> "5년"
        else -> "회원탈퇴 시"
    }

    /**
     * Nothing runs until the flow is collected, and each collection runs the use cases again; the
     * result is typed Any because state copies and effects share one stream.
     */
    fun reduce(state: DormantUiModel.DormantState, action: DormantAction): Flow<Any> = flow {
        // The same text is logged as the screen name and used as the title for dormant users.
        val dormantTitle = "휴면 계정 안내"
        when (action) {
            DormantAction.Load -> {
                analytics.logScreen(
                    AnalyticsManager.AnalyticsEvent.screenView(dormantTitle)
                )
                val result = getDravaVanUseCase.invoke(
                    isActiveUser = isActiveUser,
                    token = userToken,
                )
                // Success and Error are checked separately, so Loading or Empty results emit
                // nothing; both month fields start from the server's term so the radio selection
                // opens on the saved value.
                if (result is UiState.Success) {
                    val data = result.data
                    val title =
                        if (isActiveUser) "개인정보\n유효기간 변경" else dormantTitle
                    emit(
                        state.copy(
                            title = title,
                            userToken = userToken,
                            name = data.name ?: "",
                            responseMonth = data.dormantTerm,
                            updatedMonth = data.dormantTerm,
                            isActiveUser = isActiveUser,
                        )
                    )
                }
                if (result is UiState.Error) {
                    emit(
                        DormantUiModel.DormantEffect.ShowSnackBar(
                            networkErrorParser.getMessageFor(result.error)
                        )
                    )
                }
            }

            is DormantAction.OnClickRadio -> {
                // Only the local selection changes; nothing is sent until SecondaryClick.
                emit(state.copy(updatedMonth = action.month))
            }

            DormantAction.DismissClick -> {
                analytics.logEvent("dormant_cancel")
                emit(DormantUiModel.DormantEffect.NavigateBack)
            }

            // Unlike DismissClick, which always navigates back, this chooses NavigateBack for
            // active users and Dismiss for everyone else.
            DormantAction.BackPressed -> {
                if (isActiveUser) emit(DormantUiModel.DormantEffect.NavigateBack)
                else emit(DormantUiModel.DormantEffect.Dismiss)
            }

            // Emits nothing, so the flow completes right after the token is deleted.
            DormantAction.OnRemoveToken -> {
                deleteTokenUseCase.invoke()
            }

            is DormantAction.SecondaryClick -> {
                // A month of 0 counts as no selection, and return@flow ends the flow before any
                // analytics event or request.
                if (state.updatedMonth == 0) {
                    emit(DormantUiModel.DormantEffect.ShowSnackBar("개인정보 유효기간을 선택해주세요."))
                    return@flow
                }

                if (isActiveUser) {
                    analytics.logEvent(
                        "profile_modify_dormant_option",
                        AnalyticsEvent(
                            AnalyticsEvent.AnalyticsParamKey.DORMANT_OPTION to getMonthLabel(state.updatedMonth)
                        ),
                    )
                    // Active users are not reactivated first, so only the term is updated with the
                    // current token.
                    val result = putDormantTermUseCase.invoke(
                        token = userToken,
                        dormantTerm = state.updatedMonth
                    )
                    if (result is UiState.Success) {
                        emit(
                            DormantUiModel.DormantEffect.ShowDialog(
                                title = "개인정보 유효기간 변경 완료",
                                message = "개인정보 유효기간 설정이 완료되었습니다.",
                                destination = DormantUiModel.DormantEffect.ShowDialog.DialogDestination.MyPageDestination,
                            )
                        )
                    }
                    if (result is UiState.Error) {
                        emit(
                            DormantUiModel.DormantEffect.ShowSnackBar(
                                networkErrorParser.getMessageFor(result.error)
                            )
                        )
                    }
                } else {
                    analytics.logEvent(
                        "dormant_release",
                        AnalyticsEvent(
                            AnalyticsEvent.AnalyticsParamKey.DORMANT_OPTION to getMonthLabel(state.updatedMonth)
                        ),
                    )
                    // The callbacks are suspend lambdas that run inside this flow builder, which
                    // lets changeDormantTerm emit dialogs or snackbars to this collector.
                    changeDormantTerm(
                        month = state.updatedMonth,
                        onNotice = {
                            emit(
                                DormantUiModel.DormantEffect.ShowDialog(
                                    title = "휴면 해제 상태 안내",
                                    message = "휴면 상태 해제 처리가 완료되었습니다.\n이제 서비스 이용이 가능합니다.",
                                    destination = it,
                                )
                            )
                        },
                        onError = {
                            emit(
                                DormantUiModel.DormantEffect.ShowSnackBar(it)
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Each step runs only if the step before it returned Success, so a failure in reactivation
     * skips the term update and the user lookup and reaches onError as the same error.
     */
    private suspend fun changeDormantTerm(
        month: Int,
        onNotice: suspend (DormantUiModel.DormantEffect.ShowDialog.DialogDestination) -> Unit,
        onError: suspend (String) -> Unit,
    ) {
        val token = putDravaVanUseCase.invoke(userToken)
        if (token is UiState.Success) {
            val data = token.data
            // The token bundle returned by reactivation is stored before the term update is
            // attempted.
            onSavedTokenUseCase.invoke(data.scope, data.accessToken, data.refreshToken, data.expiresIn)
        }
        // Each step runs only after the previous one succeeded; other states are passed on
        val active = when (token) {
            is UiState.Success -> putDormantTermUseCase.invoke(userToken, month)
            is UiState.Error -> UiState.Error(token.error)
            is UiState.Loading -> UiState.Loading
            is UiState.Empty -> UiState.Empty
        }
        val user = when (active) {
            is UiState.Success -> getUserUseCase.get()
            is UiState.Error -> UiState.Error(active.error)
            is UiState.Loading -> UiState.Loading
            is UiState.Empty -> UiState.Empty
        }
        // nameCheck true leads to HomeDestination and false to CertificationDestination; a Loading
        // or Empty result at any step calls neither callback, so the flow ends silently.
        if (user is UiState.Success) {
            onNotice(
                if (user.data.nameCheck) DormantUiModel.DormantEffect.ShowDialog.DialogDestination.HomeDestination
                else DormantUiModel.DormantEffect.ShowDialog.DialogDestination.CertificationDestination
            )
        }
        if (user is UiState.Error) {
            onError(networkErrorParser.getMessageFor(user.error))
        }
    }
}
