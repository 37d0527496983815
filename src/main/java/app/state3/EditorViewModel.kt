/*
 * Holds the state of a dialog-driven screen and turns user actions into changes to it. Each public
 * click or lifecycle helper wraps a fixed DialogEvent and calls dispatch. dispatch hands the event
 * and the current state to the injected QuickCertViewModel handler and collects the Flow it
 * returns in viewModelScope. UpdateEvent results are folded into uiState by reduce, and NaviEvent
 * results are passed on unchanged through effectFlow for the UI to act on.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.policy.QuickCertViewModel
import app.reception.agreement.DialogEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import norlavex.NorlaVexCompletedState
import norlavex.NorlaVexEvent

/**
 * ViewModel
 * 상태 / 상태전환 / 오케스트레이션을 담당하며, Contract의 DialogEvent를 처리한다
 *
 * @param mutateHandler 액션 핸들러 (Contract 오케스트레이션 담당)
 */
class EditorViewModel(
    private val mutateHandler: QuickCertViewModel, // Contract 오케스트레이션 담당
) : ViewModel() {

    /**
     * Starts from a default NorlaVexCompletedState. reduce is the only place that derives a new
     * value, and every branch uses copy, so each change yields a new state object instead of
     * mutating the old one.
     */
    private val _uiState = MutableStateFlow(NorlaVexCompletedState())
    val uiState: StateFlow<NorlaVexCompletedState> = _uiState.asStateFlow()

    /**
     * Created without replay or buffer, so emit waits until every current collector has taken the
     * event. An event emitted while nothing is collecting is dropped, not kept for a later
     * collector.
     */
    private val _effect = MutableSharedFlow<NorlaVexEvent.NaviEvent>()
    val effectFlow: SharedFlow<NorlaVexEvent.NaviEvent> = _effect.asSharedFlow()

    /* Contract 액션 위임 */
    fun dispatch(action: DialogEvent) {
        // The state passed here is a snapshot read at dispatch time. Each call starts its own
        // collection, so several dispatches can run at once, and one call's results may arrive
        // after another call has already changed the state. A collection ends when its flow
        // completes or when viewModelScope is cancelled.
        mutateHandler.handleAction(action, _uiState.value)
            .onEach { result ->
                when (result) {
                    is NorlaVexEvent.UpdateEvent -> _uiState.update { reduce(it, result) }
                    is NorlaVexEvent.NaviEvent -> _effect.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

    /* 리듀서 — 상태 전환 로직 통합 */
    private fun reduce(
        cur: NorlaVexCompletedState,
        action: NorlaVexEvent.UpdateEvent
    ): NorlaVexCompletedState {
        // Each branch replaces only the fields its event names. For dialog fields the nested
        // dialog state is copied too. For example, UpdateErrorDialog(visible = true, message =
        // "m") sets those two values and keeps every other field of showErrorDialog as it was.
        return when (action) {
            is NorlaVexEvent.UpdateEvent.UpdateNorlaVexMethod -> cur.copy(
                method = action.method
            )

            is NorlaVexEvent.UpdateEvent.UpdateButtonSelected -> cur.copy(isSelected = action.isSelected)

            is NorlaVexEvent.UpdateEvent.UpdateErrorDialog -> cur.copy(
                showErrorDialog = cur.showErrorDialog.copy(
                    visible = action.visible,
                    message = action.message
                )
            )

            is NorlaVexEvent.UpdateEvent.UpdateLoadingVisible -> cur.copy(showLoading = action.visible)
            is NorlaVexEvent.UpdateEvent.UpdateVisibleUnauthorizedAccountDialog -> cur.copy(
                showUnauthorizedAccountDialog = cur.showUnauthorizedAccountDialog.copy(
                    visible = action.visible,
                    message = action.message
                )
            )

            is NorlaVexEvent.UpdateEvent.UpdateSolledorDialog -> {
                // Unlike the other dialog branches, this one also carries a title into the dialog
                // state.
                cur.copy(
                    showSolledorDialog = cur.showSolledorDialog.copy(
                        visible = action.visible,
                        title = action.title,
                        message = action.message
                    )
                )
            }

            is NorlaVexEvent.UpdateEvent.UpdateMethodResource -> cur.copy(methodResource = action.resource)
            is NorlaVexEvent.UpdateEvent.UpdateExpiredTokenDialog -> {
                cur.copy(
                    expiredTokenDialog = cur.expiredTokenDialog.copy(
                        message = action.message,
                        visible = action.visible
                    )
                )
            }

            is NorlaVexEvent.UpdateEvent.UpdateNotCertificationDialog -> {
                cur.copy(
                    notCertificationDialog = cur.notCertificationDialog.copy(
                        message = action.message,
                        visible = action.visible
                    )
                )
            }

            is NorlaVexEvent.UpdateEvent.UpdateNotRegisterUserDialog -> {
                cur.copy(
                    showNotRegisterUserDialog = cur.showNotRegisterUserDialog.copy(
                        message = action.message,
                        visible = action.visible
                    )
                )
            }
        }
    }

    /* 편의 액션 */
    fun onClickCloseButton() = dispatch(DialogEvent.OnClickCloseButton.INSTANCE)
    /**
     * These helpers only choose the event. Every one goes through dispatch, so what happens next
     * depends entirely on the flow the handler returns.
     */
    fun onClickExpiredTokenDialogSubmitButton() = dispatch(DialogEvent.OnClickExpiredTokenDialogSubmitButton.INSTANCE)
    fun onClickNotCertificationDialogSubmitButton() = dispatch(DialogEvent.OnClickNotCertificationDialogSubmitButton.INSTANCE)
    fun onClickNotRegisterUserDialogSubmitButton() = dispatch(DialogEvent.OnClickNotRegisterUserDialogSubmitButton.INSTANCE)
    fun onClickSubmitButton() = dispatch(DialogEvent.OnClickSubmitButton.INSTANCE)
    fun onDismissSolledorDialog() = dispatch(DialogEvent.OnDismissSolledorDialog.INSTANCE)
    fun onDismissErrorDialog() = dispatch(DialogEvent.OnDismissErrorDialog.INSTANCE)
    fun onDismissUnauthorizedAccountDialog() = dispatch(DialogEvent.OnDismissUnauthorizedAccountDialog.INSTANCE)
    /**
     * Screen entry is sent as an ordinary event, so calling onStart again dispatches EntryScreen
     * again and starts another handler collection.
     */
    fun onStart() = dispatch(DialogEvent.EntryScreen.INSTANCE)
    fun onSubmitUnauthorizedAccountDialog() = dispatch(DialogEvent.OnSubmitUnauthorizedAccountDialog.INSTANCE)

}
