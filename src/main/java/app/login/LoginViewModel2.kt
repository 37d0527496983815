/*
 * Turns each login screen action into a cold flow of UI updates, navigation events or screen
 * state. For a Kakao sign-in, the nested use case posts the token for the "kakao" path, saves the
 * returned tokens only when the account already exists, and then loads the user through a
 * callback. The view model maps that outcome to a navigation event. Other actions map straight to
 * a single emission, two of them reading flags from the saved state handle.
 */
package app.login

import androidx.lifecycle.SavedStateHandle
import app.account.LoginEvent
import app.account.LoginState
import app.account.UiUpdate
import app.action.LoginAction
import app.config.ErrorMessageProvider
import app.prefs.DocTokenStore
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.domain.usecase.user.PostSnsLoginUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.AccountCheckerStatus
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class LoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userStatusUseCase: UserStatusUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * A new flow is built per call and nothing runs until it is collected, so each collection
     * repeats the login request; emissions are typed Any, and collectors tell them apart by type.
     */
    fun handleAction(action: LoginAction): Flow<Any> {
        return flow {
            when (action) {
                is LoginAction.KakaoLoginRequested -> {
                    // The trailing lambda runs only for an existing account, after its tokens are
                    // stored, so the user fetch comes second.
                    val results = userStatusUseCase.loginWithSns(
                        SnsLoginEntity.Request(
                            SnsLoginEntity.Request.Path("kakao"),
                            SnsLoginEntity.Request.Body(action.token)
                        )
                    ) {
                        getUserUseCase.get()
                    }
                    // Only Success and Error emit here; a Loading or Empty result emits nothing,
                    // and the loading indicator keeps its current visibility.
                    if (results is UiState.Success) {
                        emit(UiUpdate.LoadingVisibilityUpdate(false))
                        val data = results.data
                        // A user response goes to Home when nameCheck is true, otherwise to the
                        // name check for "kakao"; data of any other type emits only the loading
                        // update above.
                        if (data is UserEntity.Response) {
                            if (data.nameCheck) {
                                emit(LoginEvent.Home)
                            } else {
                                emit(LoginEvent.NameCheck("kakao"))
                            }
                        } else if (data is ExpiredAccountSignUp) {
                            emit(LoginEvent.FamilyAdd(data.token))
                        } else if (data is NeedSignUpUser) {
                            emit(LoginEvent.SignUp("kakao"))
                        }
                    }
                    if (results is UiState.Error) {
                        emit(UiUpdate.LoadingVisibilityUpdate(false))
                        emit(
                            LoginEvent.ShowError(
                                errorParser.getMessageFor(results.error)
                            )
                        )
                    }
                }

                is LoginAction.ShowMessage -> emit(LoginEvent.ShowMessage(action.message))

                is LoginAction.Init -> emit(LoginState(isOnBoarding = isOnBoarding()))

                LoginAction.ShowLoading -> emit(UiUpdate.LoadingVisibilityUpdate(true))

                LoginAction.HideLoading -> emit(UiUpdate.LoadingVisibilityUpdate(false))

                LoginAction.ShowKakaoDialog -> emit(UiUpdate.KakaoLoginDialogUpdate(true))

                is LoginAction.HideKakaoDialog -> emit(UiUpdate.KakaoLoginDialogUpdate(false))

                is LoginAction.Close -> emit(LoginEvent.Close)

                is LoginAction.Finish -> emit(LoginEvent.Finish)

                is LoginAction.Exit -> emit(LoginEvent.Exit)

                is LoginAction.Toggle -> emit(LoginEvent.ShowGoMain(isGoMain()))
            }
        }
    }

    private fun isOnBoarding(): Boolean {
        // A missing key yields false; the value is read again on every Init rather than cached.
        return savedStateHandle["on_boarding"] ?: false
    }

    private fun isGoMain(): Boolean {
        return savedStateHandle["go_main"] ?: false
    }

    companion object

    class UserStatusUseCase(
        private val snsLoginUseCase: PostSnsLoginUseCase,
        private val userTokenPreferenceUseCase: DocTokenStore,
    ) {
        /**
         * Success data becomes whatever the callback returns, an ExpiredAccountSignUp holding the
         * new access token, or NeedSignUpUser. Error, Loading and Empty from the SNS call pass
         * through unchanged.
         */
        suspend fun loginWithSns(
            request: SnsLoginEntity.Request,
            onExistsUser: suspend () -> UiState<Any>,
        ): UiState<Any> {
            return when (val snsResults = snsLoginUseCase(request)) {
                is UiState.Success -> {
                    when (val status = snsResults.data) {
                        is AccountCheckerStatus.Exist -> {
                            // Store the tokens before loading the existing user
                            userTokenPreferenceUseCase.saveDocToken(
                                status.authToken.accessToken,
                                status.authToken.refreshToken,
                                status.authToken.expiresIn
                            )
                            // The callback's result is returned as is, so a failed user fetch
                            // reaches the view model as an Error even though the tokens were
                            // already saved.
                            onExistsUser()
                        }

                        is AccountCheckerStatus.DravaVan -> UiState.Success(
                            ExpiredAccountSignUp(status.accessToken)
                        )

                        is AccountCheckerStatus.NeedSignUp -> UiState.Success(NeedSignUpUser)
                    }
                }

                is UiState.Error -> UiState.Error(snsResults.error)
                is UiState.Loading -> UiState.Loading
                is UiState.Empty -> UiState.Empty
            }
        }
    }
}
