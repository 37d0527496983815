package sb

import account.edit.AccountContract
import account.edit.AccountContract.AccountAction
import account.edit.AddressSection
import account.edit.EmailSection
import account.edit.KakaoSection
import account.edit.NameSection
import account.edit.PasswordChangeSection
import account.edit.PhoneSection
import app.config.ErrorMessageProvider
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.user.DeleteUserUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import event.UiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The privacy edit screen's handler (ShareViewModel's mutationHandler): each event becomes a flow of
 * new states and one-shot actions, computed from the state at dispatch. The user's info comes from
 * GET /v3/users/me; an edited name, email or address is saved with PUT /v2/users/me before it is shown. The logout
 * row ends the session (the tokens and the user cleared). The withdrawal link opens the withdrawal dialog; its
 * confirmation deletes the account (DELETE /v3/users/me), then ends the session and closes the screen.
 */
class UserAddressViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val errorParser: ErrorMessageProvider,
    private val putUserUseCase: PutUserUseCase,
    private val userSession: UserSession,
    private val deleteUserUseCase: DeleteUserUseCase,
) {
    fun handleAction(event: UiEvent, state: AccountContract.State): Flow<AccountContract> = when (event) {
        UiEvent.OnClickRetry, UiEvent.OnSuccessLogin -> flow {
            emit(state.copy(showProgress = true, needRetryEntry = false))
            when (val result = getUserUseCase.get()) {
                is UiState.Success -> emit(result.data.toState(state))
                is UiState.Error -> {
                    emit(state.copy(showProgress = false, needRetryEntry = true))
                    emit(AccountAction.ShowSnackBar(errorParser.getMessageFor(result.error)))
                }
                else -> emit(state.copy(showProgress = false))
            }
        }
        is UiEvent.OnClickEditName -> flowOf(AccountAction.ShowEditNameDialog(event.name))
        is UiEvent.OnClickEditEmail -> flowOf(AccountAction.ShowEditEmailDialog(event.email))
        is UiEvent.OnSuccessEditName ->
            save(state, UserInfoEntity.Request(name = event.name)) { it.copy(name = it.name.copy(description = event.name)) }
        is UiEvent.OnSuccessEditEmail ->
            save(state, UserInfoEntity.Request(email = event.email)) { it.copy(email = it.email.copy(description = event.email)) }
        is UiEvent.OnSuccessEditAddress ->
            save(state, UserInfoEntity.Request(address = event.address, position = event.position)) {
                it.copy(address = AddressSection(event.address.fullAddress))
            }
        UiEvent.OnClickEditAddress -> flowOf(AccountAction.NavigateBack)
        UiEvent.OnClickPasswordChange -> flowOf(AccountAction.NavigatePasswordChange)
        UiEvent.OnClickLogin -> flowOf(AccountAction.ShowPasswordChange)
        UiEvent.OnClickBack -> flowOf(AccountAction.FinishAccount)
        UiEvent.OnClickClose -> flow {
            userSession.handleInput()
            emit(AccountAction.ShowLogoutConfirm)
        }
        UiEvent.OnClickDelete -> flowOf(AccountAction.NavigateToKakaoAccount)
        UiEvent.OnClickConfirm -> flow {
            emit(state.copy(showProgress = true))
            when (val result = deleteUserUseCase()) {
                is UiState.Success -> {
                    userSession.handleInput()
                    emit(state.copy(showProgress = false, successWithDraw = true))
                    emit(AccountAction.FinishAccount)
                }
                is UiState.Error -> {
                    emit(state.copy(showProgress = false))
                    emit(AccountAction.ShowErrorWithDrawDialog("회원탈퇴 실패", errorParser.getMessageFor(result.error)))
                }
                else -> emit(state.copy(showProgress = false))
            }
        }
        else -> emptyFlow()
    }

    /** Saves [request] (PUT /v2/users/me); on success the state shows it, else the error's message. */
    private fun save(
        state: AccountContract.State,
        request: UserInfoEntity.Request,
        saved: (AccountContract.State) -> AccountContract.State,
    ): Flow<AccountContract> = flow {
        emit(state.copy(showProgress = true))
        when (val result = putUserUseCase(request)) {
            is UiState.Success -> emit(saved(state.copy(showProgress = false)))
            is UiState.Error -> {
                emit(state.copy(showProgress = false))
                emit(AccountAction.ShowSnackBar(errorParser.getMessageFor(result.error)))
            }
            else -> emit(state.copy(showProgress = false))
        }
    }

    /** The sections as the screen shows them; an email account may edit its name and email, a Kakao one not. */
    private fun UserEntity.Response.toState(state: AccountContract.State): AccountContract.State {
        val isEmailAccount = provider == null || provider == "local"
        return state.copy(
            name = NameSection(name ?: "", isEditable = !nameCheck),
            phone = PhoneSection(phone ?: "", isCertification = phoneCheck || isCertification),
            address = AddressSection(address?.fullAddress ?: ""),
            email = EmailSection(email ?: "", isEditable = isEmailAccount),
            passwordChange = PasswordChangeSection(visibility = isEmailAccount),
            kakaoAccount = KakaoSection(isConnected = isKakaoSync || provider == "kakao"),
            showProgress = false,
        )
    }
}
