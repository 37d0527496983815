package app.password.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SearchViewModel(
    private val mutateHandler: PasswordMutateHandler
) : ViewModel() {

    private val mutableState =
        MutableStateFlow(value = DocumentPasswordMutate.State())
    val state = mutableState.asStateFlow()

    /**
     * Has no replay or buffer, so an Effect emitted while nothing collects events is dropped, not
     * delivered later.
     */
    private val mutableEvents =
        MutableSharedFlow<DocumentPasswordMutate.Effect>()
    val events = mutableEvents.asSharedFlow()

    fun dispatch(action: PasswordEvent) {
        // The handler sees state.value as read at dispatch time. Each call starts its own
        // collection in viewModelScope, so flows from several dispatches can run at once, and all
        // stop when the ViewModel is cleared.
        mutateHandler.handle(action, state.value).onEach { mutate ->
            when (mutate) {
                is DocumentPasswordMutate.Reduce -> mutableState.update { reduce(current = it, action = mutate) }
                is DocumentPasswordMutate.Effect -> mutableEvents.emit(mutate)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Builds a new State from one Reduce without side effects, and most branches copy one field.
     * ResetPassword clears password and confirmPassword when isPreviousPasswordDigits is true, and
     * otherwise clears password and previousPassword. ResetAllPrevious clears all three and also
     * sets title and description.
     */
    private fun reduce(
        current: DocumentPasswordMutate.State,
        action: DocumentPasswordMutate.Reduce,
    ) = when (action) {
        is DocumentPasswordMutate.Reduce.ResetPassword -> { with(action) { CharArray(6) { defaultValue }.run { if (current.isPreviousPasswordDigits) current.copy(
            password = this, confirmPassword = this
        ) else current.copy(
            password = this, previousPassword = this
        ) } } }

        is DocumentPasswordMutate.Reduce.UpdatePassword -> { with(action) { current.run {
                val (digits, control) = password.copyOf().let { (it.all { it.isDigit() }) to (it.all { it.isISOControl() })
            }

            // 숫자는 첫 빈 칸에, 제어 문자는 마지막 숫자 자리에 기록
            if (digits) current
            else if (item.isDigit())
                // Edits a copy, so the array held by current is not mutated. For example,
                // ['1','2',NUL,NUL,NUL,NUL] with item '3' becomes ['1','2','3',NUL,NUL,NUL].
                password.copyOf().apply { this[indexOfFirst { it == '\u0000' }] = item }.run { copy(password = this) }
            else if (item.isISOControl() && control.not()) password.copyOf().apply {
                this[indexOfLast { it.isDigit() }] = item }.run { copy(password = this) }
            else current
        } } }

        is DocumentPasswordMutate.Reduce.UpdatePadItems -> { current.copy(padItems = action.items) }

        is DocumentPasswordMutate.Reduce.UpdateLoadingVisible -> { current.copy(showLoading = action.visible) }

        is DocumentPasswordMutate.Reduce.UpdateErrorMessage -> { current.copy(errorMessage = action.message) }

        is DocumentPasswordMutate.Reduce.UpdateTitle -> { current.copy(title = action.title) }

        is DocumentPasswordMutate.Reduce.UpdateDescription -> { current.copy(description = action.description) }

        is DocumentPasswordMutate.Reduce.UpdateUserBirthDate -> { current.copy(birthDate = action.birthDate) }

        is DocumentPasswordMutate.Reduce.UpdateUserPhoneBackNumber -> { current.copy(phoneBackNumber = action.phoneBackNumber) }

        is DocumentPasswordMutate.Reduce.ResetAllPrevious -> { with(action) { CharArray(6) { defaultValue }.let { current.copy(title = title, description = description, password = it, previousPassword = it, confirmPassword = it) } } }

        is DocumentPasswordMutate.Reduce.UpdatePreviousPassword -> { current.copy(previousPassword = action.password) }

        is DocumentPasswordMutate.Reduce.UpdateConfirmPassword -> { current.copy(confirmPassword = action.password) }

        is DocumentPasswordMutate.Reduce.UpdateNoticeTitle -> { current.copy(noticeTitle = action.title) }

        is DocumentPasswordMutate.Reduce.UpdateNoticeDescription -> { current.copy(noticeDescription = action.description) }
    }
    companion object
}
