package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.password.PasswordChangeViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import password.PasswordChange
import password.PasswordChange.Effect
import password.PasswordChange.State
import password.PasswordChange.Action
import action.PasswordAction

/**
 * Holds the password-change screen state. Actions go to mutateHandler; its Action results are
 * folded into state by reduce, and Effect results are sent out once through eventFlow.
 */
class StateViewModel(private val mutateHandler: PasswordChangeViewModel) : ViewModel() {

  private val mutableState = MutableStateFlow(PasswordChange.State())
  val state = mutableState.asStateFlow()

  private val events = MutableSharedFlow<Effect>()
  val eventFlow = events.asSharedFlow()


  fun dispatch(action: PasswordAction) {
    // processAction gets the state as it is at dispatch time. Each call starts its own collection
    // in viewModelScope, so several dispatches can run at once, and all of them stop when the
    // ViewModel is cleared.
    mutateHandler.processAction(action, state.value)
      .onEach { effectAction ->
        when (effectAction) {
          is Action -> {
            // update runs reduce against the latest state, not the value handed to processAction,
            // so concurrent dispatches do not overwrite each other.
            mutableState.update { currentState ->
              reduce(currentState, effectAction)
            }
          }
          is Effect -> {
            // The flow has no replay or buffer, so an effect emitted while nothing collects
            // eventFlow is dropped.
            events.emit(effectAction)
          }
        }
      }
      .launchIn(viewModelScope)
  }

  fun refresh() {
    dispatch(PasswordAction.Load)
  }

  fun onClickSubmitButton() {
    dispatch(PasswordAction.Submit)
  }

  fun onClickCloseButton() {
    dispatch(PasswordAction.Close)
  }

  fun onUpdateCurrentPassword(value: String) {
    dispatch(PasswordAction.CurrentPassword(value))
  }
  fun onUpdateChangePassword(value: String) {
    dispatch(PasswordAction.ChangePassword(value))
  }
  fun onUpdateChangePasswordCheck(value: String) {
    dispatch(PasswordAction.ChangePasswordCheck(value))
  }

  /**
   * Reduce some internal states
   *
   * @param currentState current [State]
   * @param stateChanges state's change
   * @return new [State]
   */
  private fun reduce(currentState: State, stateChanges: Action): State {
    // Used as an expression with no else, so a new Action subtype will not compile until it
    // is handled here.
    return when (stateChanges) {
      is Action.UpdateCurrentPassword -> currentState.copy(currentPassword = stateChanges.value)
      is Action.UpdateChangePassword -> currentState.copy(changePassword = stateChanges.value)
      is Action.UpdateChangePasswordCheck -> currentState.copy(changePasswordCheck = stateChanges.value)
      is Action.UpdateVisibleLoading -> currentState.copy(showLoading = stateChanges.visible)
      is Action.UpdateVisibleSuccessDialog -> currentState.copy(showSuccessChangeDialog = stateChanges.visible)
      is Action.EntryScreen -> currentState.copy(
        email = stateChanges.email,
        name = stateChanges.name,
        createdAt = stateChanges.createdAt,
        changeType = stateChanges.changeType
      )
    }
  }
}
