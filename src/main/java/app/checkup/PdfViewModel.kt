/*
 * Turns viewer actions into screen state and one-off events. handleAction passes each action to
 * the DocumentActionHandler and collects the flow it returns. Each UpdateAction from that flow is
 * folded into the StateFlow by reduce, and each ViewerEvent is forwarded on the SharedFlow. Every
 * call starts its own collection in viewModelScope, so flows from several actions can run at the
 * same time and are cancelled when the ViewModel is cleared.
 */
package app.checkup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkup.ViewerContract.State
import app.checkup.ViewerContract.UpdateAction
import app.checkup.ViewerContract.ViewerEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PdfViewModel(private val mutateHandler: DocumentActionHandler) : ViewModel() {

    // UI State를 나타내는 State
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    // UI 일회성 이벤트(SnackBar, Toast, Navigation 등)를 보내기 위한 Events
    private val mutableEvents = MutableSharedFlow<ViewerEvent>()
    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    val events = mutableEvents.asSharedFlow()

    fun handleAction(action: ViewerAction) {
        // update may rerun reduce when state changes at the same time, so reduce must stay free of
        // side effects.
        mutateHandler.process(action).onEach { event: ViewerContract ->
            when (event) {
                is UpdateAction -> mutableState.update { state: State ->
                    reduce(state, event)
                }

                is ViewerEvent -> mutableEvents.emit(event)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The when is exhaustive over the sealed UpdateAction, so adding a subtype does not compile
     * until it has a branch here.
     */
    private fun reduce(state: State, action: UpdateAction): State {
        return when (action) {
            is UpdateAction.UpdateLoadingVisible -> state.copy(showLoading = action.visible)
            is UpdateAction.UpdateDialog -> state.copy(dialog = state.dialog.copy(type = action.type, visible = action.visible, message = action.message))
            is UpdateAction.UpdatePdfUrl -> state.copy(url = action.url)
            is UpdateAction.UpdatePdfBitmaps -> state.copy(bitmaps = action.bitmaps)
        }
    }

}
