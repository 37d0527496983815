/*
 * Each send launches its own coroutine, which collects the actions MedicalRecordViewModel returns
 * for the event and the current detail. State updates rewrite the private detail flow, which is
 * mapped to the public UiState. Side effects are queued in a channel for the screen to collect,
 * and two quick events run their collections concurrently.
 */
package app.recorddetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contract.RecordDetailContract
import app.reception.detail.ReceptionDetail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The record detail screen's view model: each event goes through [MedicalRecordViewModel]; its state
 * updates change the shown [ReceptionDetail.Detail], its side effects go to [effect].
 */
class RecordDetailViewModel(private val actionHandler: MedicalRecordViewModel) : ViewModel() {

    /**
     * Starts as EMPTY until an InitializeState action replaces it wholesale.
     */
    private val detail = MutableStateFlow(ReceptionDetail.Detail.EMPTY)
    /**
     * Eagerly starts the mapping when the view model is created, so state holds the latest UiState
     * even with no collector.
     */
    val state: StateFlow<RecordDetailContract.UiState> = detail.map { RecordDetailContract.UiState.from(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RecordDetailContract.UiState.initial())

    /**
     * BUFFERED lets effects sent before the screen collects wait in the channel, and receiveAsFlow
     * hands each effect to only one collector.
     */
    private val effects = Channel<ViewAction.SideEffect>(Channel.BUFFERED)
    val effect: Flow<ViewAction.SideEffect> = effects.receiveAsFlow()

    fun send(event: ScreenEvent) {
        viewModelScope.launch {
            // detail.value is read once here, so the handler sees the detail as it was when the
            // event was sent, not any updates made while it runs.
            actionHandler.dispatchAction(event, detail.value).collect { action ->
                when (action) {
                    is ViewAction.StateUpdate.InitializeState -> detail.value = action.state
                    is ViewAction.StateUpdate.UpdateIsVisibleCancelDialog ->
                        detail.update { it.copy(isVisibleCancelDialog = action.isVisible) }
                    is ViewAction.StateUpdate.UpdateIsVisiblePreWaitingsDialog -> detail.update {
                        // The three fields change in one update, so a collector never sees the
                        // dialog shown with the old counts.
                        it.copy(
                            isVisiblePreWaitingsDialog = action.isVisible,
                            waitingCounts = action.waitingCounts,
                            waitingGroupCounts = action.waitingGroupCounts,
                        )
                    }
                    is ViewAction.StateUpdate.UpdateIsVisibleProgressDialog ->
                        detail.update { it.copy(isVisibleProgressDialog = action.isVisible) }
                    is ViewAction.SideEffect -> effects.send(action)
                }
            }
        }
    }
}
