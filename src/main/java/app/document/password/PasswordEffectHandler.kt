/*
 * Turns password-screen actions into a flow of Reduce and Effect values for the view model to
 * apply. On entry it builds a shuffled twelve-key pad and reads the payload from the
 * SavedStateHandle and any saved password from PreferenceStore. Pad presses become slot updates,
 * and dialog, bottom-sheet and result actions become state changes or navigation effects. It keeps
 * no state of its own: each call gets a State snapshot and only emits, except that the save action
 * writes to the preference store.
 */
package app.document.password

import androidx.lifecycle.SavedStateHandle
import app.document.password.DocumentBrowserPasswordMutate.Effect
import app.document.password.DocumentBrowserPasswordMutate.State
import app.document.password.DocumentBrowserPasswordMutate.State.PadItem
import app.document.password.DocumentBrowserPasswordMutate.Reduce
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preference.PreferenceStore

class PasswordEffectHandler(
    private val savedStateHandler: SavedStateHandle,
    private val preference: PreferenceStore,
) {
    /**
     * Ten digit keys in random order; a new order is drawn on each call, so every shuffle and
     * screen entry rearranges the pad.
     */
    private fun buildKeypad(): List<PadItem> = (0..9).shuffled().map { PadItem.Number(it) }
    private fun loadPayload(): DocumentBrowserPasswordPayload =
        savedStateHandler.get<DocumentBrowserPasswordPayload>("payload") ?: DocumentBrowserPasswordPayload()
    /**
     * The entry branch treats an empty string here as no saved password.
     */
    private fun loadPassword(): String = preference.getString(PREF_DOCUMENT_PASSWORD)

    fun handle(action: DocumentBrowserPasswordAction, state: State): Flow<DocumentBrowserPasswordMutate> = flow {
        when (action) {
            is DocumentBrowserPasswordAction.OnEntryScreen -> {
                // Shuffle and remove keys sit around the last digit in the bottom row
                val keys = buildKeypad().toMutableList()
                // After both inserts the list has twelve items: nine digits, Shuffle, the tenth
                // digit, then Remove.
                keys.add(9, PadItem.Shuffle)
                keys.add(11, PadItem.Remove)

                val payload = loadPayload()
                // Comparing with true makes a null or false flag yield false.
                emit(Reduce.UpdateRequiredPolicyAgree(payload.isPolicyRequired == true))
                emit(Reduce.UpdateSavedCheckState(true))
                emit(Reduce.UpdatePadItem(keys))
                val password = loadPassword()
                if (password.isNotEmpty()) {
                    // A saved password fills every slot at once and opens the policy bottom sheet
                    // without a submit press.
                    emit(Reduce.UpdateAllPassword(password.toCharArray()))
                    emit(Reduce.UpdatePolicyBottomSheetVisible(true))
                }
            }
            is DocumentBrowserPasswordAction.OnClickPadItem -> {
                when (action.item) {
                    is PadItem.Number -> {
                        // The digit goes into the first empty slot. Once no slot holds the mask,
                        // indexOf returns -1, and the reducer writes only while some slot is not a
                        // digit.
                        emit(Reduce.UpdatePassword(action.item.value.digitToChar(), state.password.indexOf(PASSWORD_INT_MASK)))
                    }
                    PadItem.Shuffle -> {
                        // Shuffle also wipes the entry: all six slots are reset to the mask before
                        // the new key order is emitted.
                        val password = CharArray(PASSWORD_SIZE)
                            .apply {
                                repeat(PASSWORD_SIZE) {
                                    this[it] = PASSWORD_INT_MASK
                                }
                            }
                        emit(Reduce.UpdateAllPassword(password))

                        val keys = buildKeypad().toMutableList()
                        keys.add(9, PadItem.Shuffle)
                        keys.add(11, PadItem.Remove)
                        emit(Reduce.UpdatePadItem(keys))
                    }
                    // No position is passed here; the reducer's remove branch runs only when the
                    // position equals Int.MAX_VALUE, and it clears the last digit.
                    PadItem.Remove -> emit(Reduce.UpdatePassword(PASSWORD_INT_MASK))
                }
            }
            is DocumentBrowserPasswordAction.OnClickForgotPasswordDescription -> emit(
                Reduce.UpdatePasswordForgotDialog(
                    title = "비밀번호 재설정",
                    description = "비밀번호를 잊은 경우 재설정해야 합니다. 비밀번호 재설정 시, 열람한 적 없는 기존 문서(병원서류, 처방전, 검진/검사 결과지)는 열람할 수 없습니다.\n\n비밀번호를 재설정하시겠습니까?",
                    visible = true,
                ),
            )
            DocumentBrowserPasswordAction.OnClickBackButton -> emit(Effect.NavigateToBack)
            DocumentBrowserPasswordAction.OnClickCancelButtonResetDialog, DocumentBrowserPasswordAction.OnDismissResetDialog ->
                emit(Reduce.UpdatePasswordForgotDialog(title = "", description = "", visible = false))
            DocumentBrowserPasswordAction.OnClickSubmitButtonResetDialog -> {
                emit(Reduce.UpdatePasswordForgotDialog(title = "", description = "", visible = false))
                emit(Effect.NavigateToResetPassword)
            }
            is DocumentBrowserPasswordAction.OnClickSavedPasswordCheckBox -> emit(
                Reduce.UpdateSavedCheckState(action.isChecked),
            )
            DocumentBrowserPasswordAction.OnClickSubmitButton -> {
                emit(Reduce.UpdatePolicyBottomSheetVisible(true))
            }
            is DocumentBrowserPasswordAction.OnSavedDocumentBrowserPassword -> {
                if (action.isChecked) {
                    // When the box is checked, the entered characters are stored as a string. When
                    // it is unchecked, an empty string is stored, which the entry branch reads as
                    // no saved password.
                    preference.putString(PREF_DOCUMENT_PASSWORD, String(action.password))
                } else {
                    preference.putString(PREF_DOCUMENT_PASSWORD, "")
                }
            }
            DocumentBrowserPasswordAction.OnDismissPasswordPolicyBottomSheet -> {
                emit(Reduce.UpdatePolicyBottomSheetVisible(false))
            }
            is DocumentBrowserPasswordAction.OnSuccessBrowserDocument -> {
                // The payload is read again to fill the reception and paper ids of the result.
                val payload = loadPayload()
                emit(
                    Effect.SendDocumentBrowserResult(
                        payload.receptionId,
                        String(action.password),
                        action.isAgree,
                        payload.paperId,
                    ),
                )
                // Effects reach the view model in emit order, so collectors see the result before
                // the back navigation.
                emit(Effect.NavigateToBack)
            }
            is DocumentBrowserPasswordAction.OnFailureDocumentBrowser -> emit(Reduce.UpdateErrorMessage(action.message))
            is DocumentBrowserPasswordAction.OnFailureNetwork -> emit(Effect.ShowSnackBar(action.message))
            DocumentBrowserPasswordAction.OnSuccessPasswordReset -> {
                emit(Effect.SendPasswordResetResult)
                emit(Effect.NavigateToBack)
            }
        }
    }

    companion object {
        private const val PREF_DOCUMENT_PASSWORD = "PREF_DOCUMENT_PASSWORD_V2"
        private const val PASSWORD_SIZE = 6

        // Marks an empty password slot
        private const val PASSWORD_INT_MASK = '\u0000'
    }
}
