/*
 * Holds the password screen's State and passes each action to PasswordEffectHandler. Reduce values
 * it emits are folded into the state through the reducer, and Effect values are relayed on a
 * shared flow. The reducer fills or clears single password slots, replaces the whole array or
 * keypad, and copies the dialog, checkbox, bottom-sheet and error fields.
 */
package app.document.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.password.DocumentBrowserPasswordMutate.Effect
import app.document.password.DocumentBrowserPasswordMutate.State
import app.document.password.DocumentBrowserPasswordMutate.Reduce
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PasswordViewModel(
    private val mutateHandler: PasswordEffectHandler,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(State())
    val uiState = stateFlow.asStateFlow()

    /**
     * Created with no replay or buffer, so an effect emitted while nobody collects is dropped
     * rather than kept.
     */
    private val effects = MutableSharedFlow<Effect>()
    val effectFlow = effects.asSharedFlow()

    fun dispatch(action: DocumentBrowserPasswordAction) {
        // Each dispatch starts its own collection in viewModelScope and gives the handler the
        // state as it is at this moment.
        mutateHandler.handle(action, uiState.value)
            .onEach { mutate ->
                when (mutate) {
                    is Reduce -> stateFlow.update { it.reduceState(mutate) }
                    is Effect -> effects.emit(mutate)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun State.reduceState(mutate: Reduce) = when (mutate) {
        is Reduce.UpdatePassword -> {
            // Working on a copy leaves the previous State's array unchanged.
            val newPassword = password.copyOf()

            when {
                // A control character without an index removes the last entered digit
                mutate.value.isISOControl() && mutate.position == Int.MAX_VALUE -> {
                    // Example: with '1','2' followed by masks, indexOfLast finds slot 1 and sets
                    // it to the mask. When every slot is already a control character, nothing
                    // changes.
                    if (newPassword.any { !it.isISOControl() }) {
                        newPassword[newPassword.indexOfLast { it.isDigit() }] = mutate.value
                        copy(password = newPassword)
                    } else {
                        this
                    }
                }
                // Example: '1' followed by masks, with value '7' at position 1, yields '1','7'. A
                // full password, or a control value with another position, falls to the else
                // branch.
                newPassword.any { !it.isDigit() } && mutate.value.isDigit() -> {
                    newPassword[mutate.position] = mutate.value
                    copy(password = newPassword)
                }
                else -> this
            }
        }
        is Reduce.UpdateAllPassword -> copy(password = mutate.password)
        is Reduce.UpdatePadItem -> copy(padItems = mutate.items)

        is Reduce.UpdatePasswordForgotDialog -> copy(
            passwordResetDialog = passwordResetDialog.copy(
                title = mutate.title,
                description = mutate.description,
                visible = mutate.visible,
            ),
        )
        is Reduce.UpdateRequiredPolicyAgree -> copy(isRequired = mutate.isRequired)
        is Reduce.UpdateSavedCheckState -> copy(isSaveCheckPassword = mutate.isChecked)
        is Reduce.UpdatePolicyBottomSheetVisible -> copy(showPolicyBottomSheet = mutate.visible)
        is Reduce.UpdateErrorMessage -> copy(passwordErrorMessage = mutate.message)
    }
}
