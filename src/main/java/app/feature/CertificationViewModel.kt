/*
 * Routes UI callbacks through dispatch, which hands each CertificationAction and the current State
 * to LoginViewModel.login and splits the returned AccountAction stream. UpdateEvent values are
 * folded into the state flow by reduce, while SideEffect values are emitted on eventFlow. Each
 * dispatch collects in viewModelScope, so its work stops when the ViewModel is cleared.
 */
package app.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountAction
import app.account.AccountAction.State
import app.login.LoginViewModel
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import signup.event.CertificationAction

class CertificationViewModel(
    private val mutateHandler: LoginViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * This flow has no replay and no buffer, so emit suspends until current collectors take the
     * event, and a side effect emitted with no collector is dropped.
     */
    private val eventChannel = MutableSharedFlow<AccountAction>()
    val eventFlow: SharedFlow<AccountAction> = eventChannel.asSharedFlow()


    fun onConfirm() {
        dispatch(CertificationAction.Confirm)
    }
    fun onCancel() {
        dispatch(CertificationAction.Cancel)
    }
    fun onRetry() {
        dispatch(CertificationAction.Retry)
    }

    fun onValueChanged(value: String) {
        dispatch(CertificationAction.ValueChanged(value))
    }

    fun onValueSubmitted(value: String) {
        dispatch(CertificationAction.ValueSubmitted(value))
    }

    fun onCertificationResponse(result: CertificationEntity.Response) {
        dispatch(CertificationAction.ResponseReceived(result))
    }

    /**
     * state.value is read once per call, so the handler works from that snapshot even if reduce
     * changes the state while its flow is still running.
     */
    fun dispatch(action: CertificationAction) {
        mutateHandler.login(
            action = action,
            state = state.value // Pass current state to mutator
        ).onEach { event ->
            when (event) {
                is AccountAction.UpdateEvent -> reduce(event) // Mutate state
                is AccountAction.SideEffect -> eventChannel.emit(event) // Emit side effect
            }
        }.launchIn(viewModelScope)
    }

    /**
     * update retries its copy if the state changes concurrently, so overlapping dispatch
     * collections that each set one field do not overwrite one another.
     */
    private fun reduce(event: AccountAction.UpdateEvent) {
        when (event) {
            is AccountAction.UpdateEvent.UpdateEmail -> mutableState.update { it.copy(email = event.email) }
            is AccountAction.UpdateEvent.UpdatePassword -> mutableState.update { it.copy(password = event.password) }
            is AccountAction.UpdateEvent.UpdateNotice -> mutableState.update {
                it.copy(
                    notice = event.notice
                )
            }

            is AccountAction.UpdateEvent.UpdateLoadingVisible -> {
                mutableState.update {
                    it.copy(showLoading = event.visible)
                }
            }
        }
    }
}
