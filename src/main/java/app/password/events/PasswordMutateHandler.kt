/*
 * Reacts to one event at a time with a cold flow of reducer steps and one-off effects, reading
 * only the state passed in with that event. The entry stage starts with a freshly shuffled keypad.
 * When a digit fills the last slot, the handler asks for the confirmation stage or, if already in
 * it, for the comparison. A match asks for the enrolment call, which runs the use case. Success
 * sends the result and leaves the screen; failure shows a snackbar.
 */
package app.password.events

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.password.events.DocumentPasswordMutate.Effect
import app.password.events.DocumentPasswordMutate.Reduce
import app.password.events.DocumentPasswordMutate.State
import app.password.events.DocumentPasswordMutate.State.PadInput
import com.valdevio.dallalia.domain.usecase.document.PasswordEnrollUseCase
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns each event of the document PIN screen (DocumentPasswordScreen) into state updates and
 * effects: the PIN is typed twice (entry, then confirmation) and, when both match, sent to the
 * server (create, or modify).
 */
class PasswordMutateHandler(
    private val savedStateHandle: SavedStateHandle,
    private val passwordEnrollUseCase: PasswordEnrollUseCase,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * Shuffles the ten digits, then inserts Shuffle at index 9 and Back at index 11. That gives
     * twelve keys: nine digits, Shuffle, the tenth digit, then Back.
     */
    private fun buildKeypad(): List<PadInput> =
        (0..9).shuffled().map<Int, PadInput> { PadInput.Number(it) }.toMutableList().apply {
            add(9, PadInput.Shuffle)
            add(11, PadInput.Back)
        }

    /**
     * The notice the caller left under "message" in the saved state, or a default notice when none
     * was passed.
     */
    private fun notice(): DocumentPasswordNotice =
        savedStateHandle.get<DocumentPasswordNotice>("message") ?: DocumentPasswordNotice()

    fun handle(action: PasswordEvent, state: State): Flow<DocumentPasswordMutate> = flow {
        when (action) {
            PasswordEvent.OnEntryScreen -> {
                emit(Reduce.ResetAllPrevious(TITLE_ENTRY, DESCRIPTION_ENTRY, EMPTY))
                emit(Reduce.UpdateNoticeTitle(notice().title))
                emit(Reduce.UpdateNoticeDescription(notice().description))
                // Birth date and the phone's last four digits ("01012345678" gives "5678") are
                // filled only when user info is available; otherwise those fields keep their reset
                // values.
                userManager.getUserInfo()?.let { user ->
                    emit(Reduce.UpdateUserBirthDate(user.birthDate.orEmpty()))
                    emit(Reduce.UpdateUserPhoneBackNumber(user.phone.orEmpty().takeLast(4)))
                }
                emit(Reduce.UpdatePadItems(buildKeypad()))
            }

            PasswordEvent.OnClickBackButton -> emit(Effect.NaviToBack)

            is PasswordEvent.OnClickPadItem -> when (val item = action.item) {
                is PadInput.Number -> {
                    emit(Reduce.UpdatePassword(item.value.digitToChar()))
                    // The digit fills the last empty slot: the entry (or its confirmation) is done.
                    if (state.password.count { it == EMPTY } == 1) {
                        // In the confirmation stage the filled entry goes on to be compared; in
                        // the first stage the screen moves on to confirmation.
                        emit(if (state.isPreviousPasswordDigits) Effect.OnUpdateConfirmPasswordValue else Effect.OnUpdatePasswordConfirmView)
                    }
                }
                PadInput.Back -> emit(Reduce.UpdatePassword(BACK))
                PadInput.Shuffle -> emit(Reduce.UpdatePadItems(buildKeypad()))
            }

            PasswordEvent.OnUpdateConfirmPasswordView -> {
                // copyOf gives the first entry its own array, so later changes to the current
                // password don't reach it.
                emit(Reduce.UpdatePreviousPassword(state.password.copyOf()))
                emit(Reduce.ResetPassword(EMPTY))
                emit(Reduce.UpdateErrorMessage(""))
                emit(Reduce.UpdateTitle(TITLE_CONFIRM))
                emit(Reduce.UpdateDescription(DESCRIPTION_CONFIRM))
            }

            PasswordEvent.OnUpdateConfirmPasswordValue -> {
                emit(Reduce.UpdateConfirmPassword(state.password.copyOf()))
                // contentEquals compares digit by digit. On a mismatch the first entry is kept and
                // only the confirmation is cleared for retyping.
                if (state.password.contentEquals(state.previousPassword)) {
                    emit(Effect.OnCallCreatePasswordApi)
                } else {
                    emit(Reduce.UpdateErrorMessage(MISMATCH))
                    emit(Reduce.ResetPassword(EMPTY))
                }
            }

            // Both requests send the first entry turned into a string, together with the user's
            // userDi; they differ only in the request type.
            PasswordEvent.OnCallCreatePasswordApi ->
                enroll(DocumentPasswordEntity.Request.Create(String(state.previousPassword), userManager.userDi))

            PasswordEvent.OnCallModifyPasswordApi ->
                enroll(DocumentPasswordEntity.Request.Modify(String(state.previousPassword), userManager.userDi))
        }
    }

    /**
     * Runs as an extension of the handler's FlowCollector, so its loading, result and snackbar
     * steps join the same flow as the event's other steps.
     */
    private suspend fun kotlinx.coroutines.flow.FlowCollector<DocumentPasswordMutate>.enroll(params: DocumentPasswordEntity.Request) {
        emit(Reduce.UpdateLoadingVisible(true))
        passwordEnrollUseCase(params).collect { uiState ->
            val result = (uiState as? UiState.Success)?.data
            when {
                result?.isSuccess == true -> {
                    emit(Reduce.UpdateLoadingVisible(false))
                    emit(Effect.SendResult)
                    emit(Effect.NaviToBack)
                }
                else -> {
                    emit(Reduce.UpdateLoadingVisible(false))
                    // A failure inside a successful UiState's result is used first, then a
                    // UiState.Error's error; with neither, the default message is shown.
                    val error = result?.exceptionOrNull() ?: (uiState as? UiState.Error)?.error
                    emit(Effect.ShowSnackBar(if (error != null) errorParser.getMessageFor(error) else errorParser.getDefaultMessage()))
                }
            }
        }
    }

    companion object {
        // An empty slot; the back key writes a control character over the last digit.
        private const val EMPTY = '\u0000'
        private const val BACK = '\u0000'
        private const val TITLE_ENTRY = "서류 열람 비밀번호 설정"
        private const val DESCRIPTION_ENTRY = "숫자 6자리를 입력해 주세요."
        private const val TITLE_CONFIRM = "서류 열람 비밀번호 확인"
        private const val DESCRIPTION_CONFIRM = "한 번 더 입력해 주세요."
        private const val MISMATCH = "비밀번호가 일치하지 않습니다."
    }
}
