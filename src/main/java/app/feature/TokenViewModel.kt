/*
 * Maps click and input callbacks to TokenAction values and feeds them to
 * LoginViewModel2.handleAction, collecting the returned flow in viewModelScope. UiUpdate results
 * change the LoginState held in the state flow, and LoginEvent results are emitted on eventFlow
 * for one-off handling. Callers read state for rendering and collect eventFlow for events.
 */
package app.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LoginEvent
import app.account.LoginState
import app.account.UiUpdate
import app.login.LoginViewModel2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import signup.event.TokenAction

class TokenViewModel(
    private val mutateHandler: LoginViewModel2
) : ViewModel() {

    private val mutableState = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState>
        get() = mutableState.asStateFlow()

    /**
     * Without replay, a LoginEvent emitted while no one collects eventFlow is lost rather than
     * delivered later.
     */
    private val eventChannel = MutableSharedFlow<LoginEvent>()
    val eventFlow: SharedFlow<LoginEvent>
        get() = eventChannel.asSharedFlow()

    fun onStartClick() {
        dispatch(TokenAction.Start)
    }

    fun onDoneClick() {
        dispatch(TokenAction.Done)
    }

    fun onRequestClick() {
        dispatch(TokenAction.Request)
    }

    fun onResendClick() {
        dispatch(TokenAction.Resend)
    }

    fun onVerifyClick() {
        dispatch(TokenAction.Verify)
    }

    fun onCloseClick() {
        dispatch(TokenAction.Close)
    }

    fun onBackClick() {
        dispatch(TokenAction.Back)
    }

    fun onRefreshClick() {
        dispatch(TokenAction.Refresh)
    }

    fun onTypeSelected(type: String) {
        dispatch(TokenAction.TypeSelected(type))
    }

    fun onTokenInput(token: String) {
        dispatch(TokenAction.TokenInput(token))
    }


    fun onLoad() {
        dispatch(TokenAction.Load)
    }

    /**
     * The UiUpdate check comes first, so a value that is both types only updates state, and a
     * value that is neither is ignored. Separate calls collect concurrently, so their results may
     * interleave.
     */
    fun dispatch(action: TokenAction) {
        mutateHandler.handleAction(action)
            .onEach { event ->
                if (event is UiUpdate) {
                    reduce(event)
                } else if (event is LoginEvent) {
                    eventChannel.emit(event)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each branch changes only its own flag through update, leaving the other LoginState fields as
     * they were.
     */
    private fun reduce(event: UiUpdate) {
        when (event) {
            is UiUpdate.KakaoLoginDialogUpdate -> mutableState.update {
                it.copy(
                    showKakaoLoginDialog = event.visibility
                )
            }

            is UiUpdate.LoadingVisibilityUpdate -> mutableState.update {
                it.copy(
                    showLoading = event.visibility
                )
            }
        }
    }
}
