/*
 * Turns certification events from the login and sign-up screens into a cold flow of ActionState
 * values for the UI. processAction reads the navigation payload and the termination key from the
 * SavedStateHandle. For Kakao login it hands off to the nested UserStatusUseCase, which calls the
 * SNS login, stores tokens for existing accounts and wraps each status in a UiState. For Kakao
 * sign-up it registers the user, stores the returned tokens, resets and re-observes notification
 * settings, loads the user and records the di value once per user id. Errors from any step become
 * messages through the ErrorMessageProvider and are emitted as ActionState.Error.
 */
package app.login

import androidx.lifecycle.SavedStateHandle
import app.account.ActionState
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.flow.mapSuccess
import app.prefs.DocTokenStore
import app.prefs.UserDiStore
import app.settings.NotificationRepository
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.signup.PostKakaoSignUpUseCase
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterSNSUserEntityParams
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.domain.usecase.user.PostSnsLoginUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.AccountCheckerStatus
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import signup.event.CertificationEvent

/**
 * Holds no mutable state of its own, because session, token and di data live in the injected
 * stores. Repeated events therefore act on whatever those stores hold at that moment.
 */
class LoginViewModel3(
    private val savedStateHandler: SavedStateHandle,
    private val userStatusUseCase: UserStatusUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val postKakaoSignUpUseCase: PostKakaoSignUpUseCase,
    private val userManager: UserSession,
    private val userTokenPreferenceUseCase: DocTokenStore,

    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
    private val userDiUseCase: UserDiStore,
    private val cloudMessageManager: NotificationRepository,

    private val errorParser: ErrorMessageProvider,
){
    /**
     * A missing key yields an empty string rather than null, so every Navigate emitted here
     * receives a non-null payload.
     */
    val payload: String get() = savedStateHandler.get<String>("payload")?:""

    val loginTerminateKey: String
        get() = savedStateHandler.get<String>("LOGIN_TERMINATE_KEY")?:""

    val cachedUser get() = userManager.getUserInfo()
    /**
     * Returns a cold flow, so nothing runs until it is collected. Each collection repeats the work
     * for the same event, including network calls and token saves.
     */
    fun processAction(action: CertificationEvent): Flow<ActionState> = flow {
        when (action) {
            CertificationEvent.EntryScreen -> {
                // The getter reads the session on each access. If an earlier login cached a user,
                // the check is skipped and the flow goes straight to navigation with the payload.
                if (cachedUser == null) {
                    emit(ActionState.Check)
                } else {
                    emit(ActionState.Navigate(payload))
                }
            }

            is CertificationEvent.CancelMainAccountLink -> {
                // Only forwards the cancel to the session and emits no ActionState, so the
                // collector sees a flow that completes empty.
                userManager.handleInput(UserSession.SessionAction.CancelMainAccountLink)
            }

            CertificationEvent.RequestCancel -> {
                emit(ActionState.Cancel)
            }

            CertificationEvent.SuccessCertification -> {
                emit(ActionState.Navigate(payload))
            }

            is CertificationEvent.SuccessLogin -> {
                // The token goes in the body of a request whose path is fixed to kakao.
                // checkAccount invokes the lambda only when the account exists.
                val result = userStatusUseCase.checkAccount(
                    SnsLoginEntity.Request(
                        path = SnsLoginEntity.Request.Path("kakao"),
                        body = SnsLoginEntity.Request.Body(action.token)
                    )
                ) {
                    getUserUseCase.get()
                }
                // The result is typed UiState<Any>, so its data is matched by type. A value
                // matching none of the three branches emits nothing, and so do Empty and Loading
                // results.
                if (result is UiState.Success) {
                    when (val data = result.data) {
                        is UserEntity.Response -> {
                            if (data.nameCheck) {
                                // Two actions are emitted in order, termination key first and
                                // navigation second. A collector handling them one at a time sees
                                // the termination before the screen change.
                                emit(ActionState.LoginTerminate(loginTerminateKey))
                                emit(ActionState.Navigate(payload))
                            } else {
                                emit(ActionState.NameCheck)
                            }
                        }

                        is DravaVanResult -> emit(ActionState.Dormant(data.accessToken))

                        is NeedSignUpResult -> emit(ActionState.SignUp)
                    }
                }
                if (result is UiState.Error){
                    emit(
                        ActionState.Error(
                            errorParser.getMessageFor(result.error)
                        )
                    )
                }
            }

            is CertificationEvent.SuccessSignUp -> {
                // Both the certification data and a non-empty token are required. Otherwise the
                // default error message is emitted and no sign-up request is sent.
                if (action.data != null && action.token.isNotEmpty()) {
                    val result = postKakaoSignUpUseCase.invoke(
                        request = RegisterSNSUserEntityParams.Response(
                            snsType = "kakao",
                            accessToken = "Bearer ${action.token}",
                            userInfo = RegisterUserEntityParams.Response(
                                email = action.data.email,
                                userName = action.data.name,
                                phone = action.data.phone,
                                birthDate = action.data.birthDate,
                                gender = if (action.data.gender == "1") "M" else "F",
                                nationalInfo = action.data.nationalInfo,
                                ci = action.data.ci,
                                di = action.data.di
                            )
                        )
                    )
                    // Only a successful sign-up continues; an error result emits its message,
                    // and any other result ends this event without emitting anything.
                    if (result is UiState.Success) {
                        // Tokens from the sign-up response are stored before any of the settings
                        // and user calls below.
                        userTokenPreferenceUseCase.saveDocToken(
                            result.data.accessToken,
                            refreshToken = result.data.refreshToken,
                            expiresIn = result.data.expiresIn
                        )

                        cloudMessageManager.clearCache()
                        // The local ad push preference is read once here and passed in. The
                        // settings flow is chained through mapSuccess to getUserUseCase.invoke(),
                        // and collect suspends this event until that upstream flow completes.
                        cloudMessageManager.observeSettings(
                            localAllowedAd = allowedADPushLocalPreferenceUseCase.checkAllowedADPush()
                        ).mapSuccess {
                            getUserUseCase.invoke()
                        }.collect { user ->
                            (user as? UiState.Success)?.let {
                                val oldDi = userDiUseCase.getUserDi(userKey = it.data.id)

                                // The di is written only when the stored value for this user id is
                                // empty, so a value saved earlier is never overwritten.
                                if (oldDi.isEmpty()) {
                                    userDiUseCase.putUserDi(
                                        userKey = it.data.id,
                                        di = action.data.di ?: ""
                                    )
                                }
                                emit(ActionState.Navigate(payload))
                            }
                            if (user is UiState.Error) {
                                emit(
                                    ActionState.Error(
                                        errorParser.getMessageFor(user.error)
                                    )
                                )
                            }
                        }

                    }
                    if (result is UiState.Error) {
                        emit(
                            ActionState.Error(
                                errorParser.getMessageFor(result.error)
                            )
                        )
                    }

                } else {
                    emit(
                        ActionState.Error(
                            errorParser.getDefaultMessage()
                        )
                    )
                }
            }

            is CertificationEvent.FailureSignUp -> {
                emit(
                    ActionState.Error(
                        errorParser.getMessageFor(action.throwable)
                    )
                )
            }
        }
    }

    /**
     * Takes the user loader as a lambda, so the caller decides how the user is fetched once an
     * existing account is found. The only store it writes to is the token store.
     */
    class UserStatusUseCase(
        private val snsLoginUseCase: PostSnsLoginUseCase,
        private val userTokenPreferenceUseCase: DocTokenStore,
    ){
        // Existing accounts store their tokens and resolve to the loaded user; other statuses map to marker results
        suspend fun checkAccount(
            request: SnsLoginEntity.Request,
            getUser: suspend () -> UiState<UserEntity.Response>,
        ): UiState<Any> {
            // Empty, Error and Loading statuses from the login call are passed on as the same kind
            // of UiState. Only Success is examined further.
            val userStatus = snsLoginUseCase.invoke(request)

            return when (userStatus) {
                is UiState.Empty -> UiState.Empty
                is UiState.Error -> {
                    UiState.Error(userStatus.error)
                }

                is UiState.Loading -> UiState.Loading
                is UiState.Success -> {
                    when (val data = userStatus.data) {
                        is AccountCheckerStatus.NeedSignUp -> UiState.Success(NeedSignUpResult)
                        is AccountCheckerStatus.Exist -> {
                            // Tokens are saved before getUser runs, so they are already stored
                            // when the lambda executes. If getUser then fails, the saved tokens
                            // remain.
                            userTokenPreferenceUseCase.saveDocToken(
                                data.authToken.accessToken,
                                refreshToken = data.authToken.refreshToken,
                                expiresIn = data.authToken.expiresIn
                            )
                            // The lambda's UiState is returned as-is, so a Success here carries a
                            // UserEntity.Response and an Error reaches the view model's error
                            // branch.
                            getUser.invoke()
                        }

                        is AccountCheckerStatus.DravaVan -> {
                            UiState.Success(DravaVanResult(data.accessToken))
                        }
                    }
                }
            }
        }
    }

    companion object
}
