/*
 * Turns each screen event and the current dialog state into a cold flow that emits both updated
 * state copies and dialog effects, so the collector has to tell them apart by type. The input
 * events only copy the code into the state. The HideLoading branch sends the stored code to the
 * share-connection use case. It turns the call's start, each result, its completion and any
 * failure into effects.
 */
package app.family.share

import com.valdevio.dallalia.domain.usecase.family.PostFamilyShareConnectionUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import app.config.ErrorMessageProvider
import app.ui.event.ScreenEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.viewmodel2.DialogContract.DialogEffect
import app.viewmodel2.DialogContract.State as DialogState

class FamilyShareEffectHandler(
    private val postFamilyShareConnectionUseCase: PostFamilyShareConnectionUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {
    fun handleAction(action: ScreenEvent, state: DialogState): Flow<Any> = flow {
        when (action) {
            is ScreenEvent.EntryScreen -> {
                // buttonSelected follows the code length: code "7" sets it true, and a zero-length
                // code sets it false. The state copy is emitted before the cancel effect.
                emit(state.copy(code = action.code, buttonSelected = action.code.isNotEmpty()))
                emit(DialogEffect.DialogCancelled)
            }

            is ScreenEvent.OnChangeInputCode -> {
                emit(state.copy(code = action.code, buttonSelected = action.code.isNotEmpty()))
            }

            ScreenEvent.ShowLoading -> {
                emit(DialogEffect.DialogClosed)
            }

            ScreenEvent.HideLoading -> {
                // Uses state.code as it was when this event arrived, not any later input.
                postFamilyShareConnectionUseCase(ShareFamilyEntity.Request(state.code))
                    .onStart {
                        emit(DialogEffect.DialogRetry)
                    }
                    .onCompletion {
                        emit(DialogEffect.DialogDismissed)
                    }
                    .catch {
                        emit(DialogEffect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
                    }
                    .collect { uiState ->
                        if (uiState is UiState.Success<*>)
                            emit(DialogEffect.DialogConfirmed)

                        if (uiState is UiState.Error) {
                            // The first value of the result picks a dialog over a snackbar, and
                            // the second is the message text shown.
                            val err = networkErrorParser.mapToFailure(uiState.error)
                            val message = err.second
                            if (err.first) emit(DialogEffect.ShowDialog(message))
                            else emit(DialogEffect.ShowSnackBar(message))
                        }

                    }
            }
        }
    }
}
