/*
 * LoginViewModel turns each CertificationAction into a cold flow of UI updates and side effects,
 * which the caller collects. On Submit it posts the email and password from the given state and
 * stores the returned tokens. It then either hands the access token to the DravaVan path, or
 * refreshes notification settings, loads the user, stores it in the session and picks a
 * destination from the saved "isGoMain" flag. Every other action maps straight to one update or
 * navigation event. Nothing runs until the flow is collected, and each collection repeats the
 * request.
 */
package app.login

import Wr.b_2
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.prefs.DocTokenStore
import date.toYyyyMmDdSlash
import app.account.AccountAction
import signup.event.CertificationAction
import extension.mapSuccess
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.usecase.login.PostEmailLoginUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.settings.NotificationRepository

class LoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val postEmailLoginUseCase: PostEmailLoginUseCase,
    private val cloudMessageManager: NotificationRepository,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
    private val userTokenUseCase: DocTokenStore,
    private val getUserUseCase: GetUserUseCase,
    private val userManager: UserSession,
    private val networkErrorParser: ErrorMessageProvider
) {
    /**
     * A missing "isGoMain" entry counts as false, so a successful login then emits SendResult
     * instead of NaviToMain.
     */
    fun isGoMain(): Boolean {
        return savedStateHandle["isGoMain"] ?: false
    }

    /**
     * state is a snapshot passed in per call, so edits to email or password made while a Submit
     * flow runs are not seen by it.
     */
    fun login(action: CertificationAction, state: AccountAction.State) = flow {
        when (action) {
            CertificationAction.Submit -> {
                emit(AccountAction.UpdateEvent.UpdateLoadingVisible(true))
                val response = postEmailLoginUseCase(EmailLoginEntity.Request(state.email, state.password))
                when (response) {
                    is UiState.Success -> {
                        val token = response.data
                        // Tokens are saved before the isDravaVan check, so both branches below run
                        // with them already stored.
                        userTokenUseCase.saveDocToken(token.accessToken, token.refreshToken, token.expiresIn)

                        if (!token.isDravaVan) {
                            cloudMessageManager.clearCache()

                            // The settings flow is built with the local ad-push permission.
                            // Anything thrown upstream is swallowed by catch, which only hides
                            // loading, so that case ends with no snackbar and no navigation.
                            // mapSuccess chains into getUserUseCase, and its result is collected
                            // below.
                            cloudMessageManager.observeSettings(allowedADPushLocalPreferenceUseCase.checkAllowedADPush())
                                .catch {
                                    // emits to the outer flow, not to the catch collector
                                    this@flow.emit(AccountAction.UpdateEvent.UpdateLoadingVisible(false))
                                }.mapSuccess {
                                    getUserUseCase()
                                }.collect { res ->
                                    when (res) {
                                        is UiState.Success -> {
                                            // The user is placed in the session before the
                                            // navigation event is emitted, so the next screen can
                                            // read it.
                                            userManager.setUserInfo(res.data)
                                            if (isGoMain()) {
                                                emit(AccountAction.SideEffect.NaviToMain)
                                            } else {
                                                emit(AccountAction.SideEffect.SendResult)
                                            }
                                        }
                                        is UiState.Loading -> { }
                                        is UiState.Error -> {
                                            // Loading is hidden before the snackbar, and the
                                            // message text comes from networkErrorParser for this
                                            // user-fetch error.
                                            emit(AccountAction.UpdateEvent.UpdateLoadingVisible(false))
                                            emit(
                                                AccountAction.SideEffect.ShowSnackBar(
                                                    networkErrorParser.getMessageFor(res.error)
                                                )
                                            )
                                        }
                                    }
                                }
                        } else {
                            // Loading is hidden here because this branch skips the settings and
                            // user calls, which would otherwise clear it.
                            emit(AccountAction.UpdateEvent.UpdateLoadingVisible(false))
                            emit(AccountAction.SideEffect.NaviToDravaVan(token.accessToken))
                        }
                    }
                    is UiState.Loading -> { }
                    is UiState.Error -> {
                        // A failed login request ends the flow after hiding loading and showing
                        // the parsed error message.
                        emit(AccountAction.UpdateEvent.UpdateLoadingVisible(false))
                        emit(
                            AccountAction.SideEffect.ShowSnackBar(
                                networkErrorParser.getMessageFor(response.error)
                            )
                        )
                    }
                }
            }
            is CertificationAction.ChangeEmail -> {
                emit(AccountAction.UpdateEvent.UpdateEmail(action.email))
            }
            is CertificationAction.ChangePassword -> {
                emit(AccountAction.UpdateEvent.UpdatePassword(action.password))
            }
            CertificationAction.Certification -> {
                emit(AccountAction.SideEffect.NaviToCertification)
            }
            is CertificationAction.Verified -> {
                // An unmatched provider string falls back to NONE, which is not LOCAL. For
                // example, "google" gives NONE, and the notice is built with an empty type name.
                val provider = AuthProvider.entries.find { it.value == action.user.provider } ?: AuthProvider.NONE
                if (provider != AuthProvider.LOCAL) {
                    emit(
                        AccountAction.UpdateEvent.UpdateNotice(
                            state.notice.withTypeAndName(provider.krName, action.user.name)
                        )
                    )
                } else {
                    // Null user fields become empty strings, and name is passed through as is.
                    // birthDate is built from createdAt through b_2.c0 and then formatted with
                    // toYyyyMmDdSlash.
                    val payload = AccountAction.SideEffect.NaviToPasswordChange.Payload(
                        id = action.user.id ?: "",
                        email = action.user.email ?: "",
                        birthDate = b_2.c0(action.user.createdAt ?: "").toYyyyMmDdSlash(),
                        phone = action.user.phone ?: "",
                        di = action.user.di ?: "",
                        timestamp = action.user.timestamp ?: "",
                        name = action.user.name,
                        hmac = action.user.hmac ?: ""
                    )
                    emit(AccountAction.SideEffect.NaviToPasswordChange(payload))
                }
            }
            CertificationAction.Back -> {
                emit(AccountAction.SideEffect.NaviToBack)
            }
        }
    }

    companion object {
        /**
         * value is matched against the user's provider string, and krName is the label written
         * into the notice. NONE, with empty strings, exists only as the fallback for unknown
         * providers.
         */
        enum class AuthProvider(val value: String, val krName: String) {
            LOCAL("local", "이메일"),
            KAKAO("kakao", "카카오"),
            NAVER("naver", "네이버"),
            FACEBOOK("facebook", "페이스북"),
            APPLE("apple", "애플"),
            NONE("", "");
        }
    }
}
