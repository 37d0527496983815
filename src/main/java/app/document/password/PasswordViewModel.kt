package app.document.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.password.DocumentBrowserPasswordMutate.Effect
import app.document.password.DocumentBrowserPasswordMutate.State
import app.document.password.DocumentBrowserPasswordMutate.Update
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

    private val effects = MutableSharedFlow<Effect>()
    val effectFlow = effects.asSharedFlow()

    fun dispatch(action: DocumentBrowserPasswordAction) {
        mutateHandler.handle(action, uiState.value)
            .onEach { mutate ->
                when (mutate) {
                    is Update -> stateFlow.update { it.reduceState(mutate) }
                    is Effect -> effects.emit(mutate)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun State.reduceState(mutate: Update) = when (mutate) {
        is Update.UpdatePassword -> {
            val newPassword = password.copyOf()

            when {
                // A control character without an index removes the last entered digit
                mutate.password.isISOControl() && mutate.index == Int.MAX_VALUE -> {
                    if (newPassword.any { !it.isISOControl() }) {
                        newPassword[newPassword.indexOfLast { it.isDigit() }] = mutate.password
                        copy(password = newPassword)
                    } else {
                        this
                    }
                }
                newPassword.any { !it.isDigit() } && mutate.password.isDigit() -> {
                    newPassword[mutate.index] = mutate.password
                    copy(password = newPassword)
                }
                else -> this
            }
        }
        is Update.UpdateAllPassword -> copy(password = mutate.password)
        is Update.UpdatePadItem -> copy(padItems = mutate.padItems)

        is Update.UpdatePasswordForgotDialog -> copy(
            passwordResetDialog = passwordResetDialog.copy(
                title = mutate.title,
                description = mutate.description,
                visible = mutate.visible,
            ),
        )
        is Update.UpdateRequiredPolicyAgree -> copy(isRequired = mutate.isRequired)
        is Update.UpdateSavedCheckState -> copy(isSaveCheckPassword = mutate.isSaveCheckPassword)
        is Update.UpdatePolicyBottomSheetVisible -> copy(showPolicyBottomSheet = mutate.visible)
        is Update.UpdateErrorMessage -> copy(errorMessage = mutate.message)
    }
}
