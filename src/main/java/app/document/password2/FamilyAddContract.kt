package app.document.password2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view model of the document-viewing consent sheet (PasswordPolicyBottomSheet): each action
 * runs through the processor, and its side effects go out on effects.
 */
class FamilyAddContract(
    private val processor: PasswordConfirmProcessor,
) : ViewModel() {
    private val _effects = MutableSharedFlow<PolicySideEffect>()
    val effects: SharedFlow<PolicySideEffect> = _effects.asSharedFlow()

    fun send(action: PolicyAction) {
        processor.process(action)
            .onEach { _effects.emit(it) }
            .launchIn(viewModelScope)
    }
}
