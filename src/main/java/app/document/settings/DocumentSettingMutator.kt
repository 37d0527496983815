/*
 * Turns each event from the document settings screen into a flow of contract messages. Update
 * values change the screen state, and Effect values are one-time actions such as snackbars and
 * navigation. The caller passes the current State with the event, and only the back-button branch
 * reads it, checking the changed flag before deciding whether to save. Loading wraps the get use
 * case with loading on and off updates and builds the item list. The notice branches only open or
 * close the dialog, and the submit branch also asks for navigation to the password reset step.
 */
package app.document.settings

import app.config.ErrorMessageProvider
import app.document.settings.SettingsContract.Effect
import app.document.settings.SettingsContract.State
import app.document.settings.SettingsContract.State.Item
import app.document.settings.SettingsContract.Update
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class DocumentSettingMutator(
    private val getDocumentIssuanceSettingUseCase: GetDocumentSettingUseCase,
    private val setDocumentIssuanceSettingUseCase: SetDocumentSettingUseCase,
    private val errorParser: ErrorMessageProvider,
) {
    /**
     * Each branch emits inside one cold flow, so the caller receives a branch's messages in the
     * order they are written; for a switch change that is UpdateChecked and then
     * UpdateDistinctUntilChanged.
     */
    fun process(
        action: DocumentAutomaticEvent,
        state: State
    ): Flow<SettingsContract> = flow {
        when (action) {
            is DocumentAutomaticEvent.OnEntryScreen -> {
                // onStart and onCompletion wrap the whole load, so the loading flag is set before
                // the first result and cleared after the flow finishes, whether it delivered data
                // or an Error result.
                getDocumentIssuanceSettingUseCase()
                    .onStart { emit(Update.UpdateVisibleLoading(true)) }
                    .onCompletion { emit(Update.UpdateVisibleLoading(false)) }
                    .collect { result ->
                        when (result) {
                            is UiState.Error -> emit(
                                Effect.ShowSnackBar(errorParser.getMessageFor(result.error))
                            )

                            is UiState.Success<*> -> {
                                // A null use value is treated as switched off, and the cast
                                // expects every Success from this use case to carry a
                                // DocumentSettingEntity.
                                val isAutomatic = (result.data as DocumentSettingEntity)
                                    .use ?: false
                                // The list always has the switch first and the password row
                                // second, and it replaces whatever items the state held before.
                                val items = listOf(
                                    Item.Switch(isAutomatic),
                                    Item.Password
                                )
                                emit(Update.UpdateItems(items))
                            }

                            else -> Unit
                        }
                    }
            }

            is DocumentAutomaticEvent.OnClickBackButton -> {
                // The setting is saved only when the switch was changed on this screen
                if (state.distinctUntilChanged) {
                    // A save error is shown and keeps the screen open once (the next back leaves
                    // without saving); otherwise navigation back waits until the save flow has completed.
                    var saveFailed = false
                    // The value saved comes from the back event itself, not from the state
                    // snapshot passed into process.
                    setDocumentIssuanceSettingUseCase(
                        params = action.isChecked
                    )
                        .onCompletion { if (!saveFailed) emit(Effect.OnNavigateToBack) }
                        .collect { result ->
                            if (result is UiState.Error) {
                                // This is set before the emits because onCompletion runs only
                                // after collect returns and reads it to decide whether to
                                // navigate.
                                saveFailed = true
                                emit(Effect.ShowSnackBar(errorParser.getMessageFor(result.error)))
                                emit(Update.UpdateDistinctUntilChanged(false))
                            }
                        }
                } else {
                    emit(Effect.OnNavigateToBack)
                }
            }

            is DocumentAutomaticEvent.OnChangeAutomaticSwitch -> {
                // The changed flag is set on every toggle, so switching back to the starting value
                // still counts as a change and still triggers a save on back.
                emit(Update.UpdateChecked(action.isChecked))
                emit(Update.UpdateDistinctUntilChanged(true))
            }

            is DocumentAutomaticEvent.OnClickPasswordResetButton -> {
                // The dialog title and message are fixed literals carried through the state rather
                // than loaded from resources.
                emit(
                    Update.UpdateNoticeDialog(
                        visible = true,
                        title = "비밀번호 재설정",
                        message = "비밀번호를 잊은 경우 재설정해야 합니다. 비밀번호 재설정 시, 열람한 적 없는 기존 문서(병원서류, 처방전, 검진/검사 결과지)는 열람할 수 없습니다.\n\n비밀번호를 재설정하시겠습니까?"
                    )
                )
            }

            is DocumentAutomaticEvent.OnClickNoticeCancelButton,
            is DocumentAutomaticEvent.OnDismissNoticeDialog -> emit(
                Update.UpdateNoticeDialog(
                    visible = false, title = "", message = ""
                )
            )

            is DocumentAutomaticEvent.OnClickNoticeSubmitButton -> {
                // Navigation is emitted before the dialog is hidden, so the effect reaches the
                // view model before the state update does.
                emit(Effect.OnNavigateToResetPassword)
                emit(
                    Update.UpdateNoticeDialog(
                        visible = false, title = "", message = ""
                    )
                )
            }
        }
    }
}
