/*
 * Turns each screen message into a cold flow of either a new state copy or a one-shot effect. Both
 * are typed as the contract's base class, so the collector tells them apart by type. Submission
 * sends the typed text to the request-change use case, together with an id and title read from
 * saved arguments, and maps the result to a submit or snackbar effect.
 */
package app.drugstore.requestchange

import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.usecase.drugstore.PostDrugstoreRequestChangeUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.RequestChange
import app.config.ErrorMessageProvider as ErrorParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.message.Message2 as Message
import app.drugstore.requestchange.RequestChangeContract.RequestChangeEffect
import app.drugstore.requestchange.RequestChangeContract.RequestChangeState as State

class RequestChangeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val postModifyDrugStoreUseCase: PostDrugstoreRequestChangeUseCase,
    private val errorParser: ErrorParser
) {
    /**
     * Read from saved state on each access; a missing key gives an empty string instead of
     * failing.
     */
    private val medicalId: String
        get() = savedStateHandle["medicalId"] ?: ""

    private val medicalTitle: String
        get() = savedStateHandle["medicalTitle"] ?: ""

    /**
     * Nothing runs until the flow is collected, and each collection repeats the work, including
     * the use case call.
     */
    fun handleMessage(action: Message, state: State): Flow<RequestChangeContract> = flow {

        when(action) {
            is Message.InputMessage -> emit(
                state.copy(
                    text = action.text
                )
            )
            is Message.OnClickSubmit -> {
                // Checks the message's own text, not state.text, so the caller must pass in what
                // was typed.
                if (action.text.isNotEmpty()) {
                    val request = RequestChange(medicalId, medicalTitle, action.text)
                    // Only Success and Error produce output; any other result variant emits
                    // nothing.
                    when (val result =  postModifyDrugStoreUseCase(request)) {
                        is UiState.Success -> {
                            emit(RequestChangeEffect.Submit("수정 요청이 완료되었습니다. 감사합니다."))
                        }
                        is UiState.Error -> {
                            emit(RequestChangeEffect.ShowSnackBar(errorParser.getMessageFor(result.error)))
                        }
                        else -> {}
                    }
                } else {
                    emit(RequestChangeEffect.ShowSnackBar("요청할 내용을 입력해 주세요."))
                }
            }
            Message.Reset -> {
                emit(RequestChangeEffect.NavigateBack)
            }
            Message.Refresh -> emit(state.copy(
                title = this@RequestChangeViewModel.medicalTitle
            ))
            Message.Empty -> {
                emit(RequestChangeEffect.Dismiss)
            }
        }

    }
}
