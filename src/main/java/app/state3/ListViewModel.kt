/*
 * Drives a screen contract with one state object and a stream of navigation results. dispatch
 * sends a SubmitEvent to the injected HealthCheckViewModel handler, which, unlike the other view
 * models here, receives no copy of the current state. Effect results are reduced into uiState one
 * dialog or resource field at a time, and Navigation results are emitted on effectFlow. The public
 * helpers cover screen start, resume and the submit button of each dialog.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.policy.HealthCheckViewModel
import app.reception.agreement.SubmitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import norlavex.ScreenContract

/**
 *
 * 헬스체크 MVI의 [ScreenContract] 기반 **뷰모델**
 *
 * @param mutateHandler [HealthCheckViewModel] – 액션 핸들러
 */
class ListViewModel(
    private val mutateHandler: HealthCheckViewModel
) : ViewModel() {

    /* UI 상태 */
    private val _uiState = MutableStateFlow(ScreenContract.State())
    /**
     * Read-only view of the state. Only reduce, called through update in dispatch, produces new
     * values.
     */
    val uiState: StateFlow<ScreenContract.State> = _uiState.asStateFlow()

    /* 부수효과(네비 등) */
    private val _effectFlow = MutableSharedFlow<ScreenContract>(replay = 0)
    /**
     * Typed as the whole ScreenContract, but dispatch only emits Navigation values into it. With
     * replay = 0, a collector that subscribes late sees no earlier navigation, and emit suspends
     * until current collectors take the value.
     */
    val effectFlow: SharedFlow<ScreenContract> = _effectFlow.asSharedFlow()

    /* MVI 액션 디스패치
       1. 전달 받은 액션을 Contract 오케스트레이션을 통해 핸들링한다.
       2. 각 액션 결과 구분한다.
       2-1. Effect: 새로운 상태와 함께 이전 상태를 리듀싱한다.
       2-2. Navigation: 부수효과 플로우로 내보낸다.
     */
    fun dispatch(action: SubmitEvent) {
        // Each call starts a separate collection in viewModelScope. Calling start and refresh in
        // quick succession runs both handler flows at once, and their results interleave in
        // arrival order.
        mutateHandler.handleAction(action)
            .onEach { result ->
                when (result) {
                    is ScreenContract.Effect -> _uiState.update { prev ->
                        reduce(prev, result)
                    }

                    is ScreenContract.Navigation -> _effectFlow.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

    /* 상태 리듀서 */
    private fun reduce(
        cur: ScreenContract.State,
        eff: ScreenContract.Effect
    ): ScreenContract.State = when (eff) {
        is ScreenContract.Effect.UpdateRawResource ->
            cur.copy(rawResource = eff.rawResource)

        is ScreenContract.Effect.UpdateDescription ->
            cur.copy(description = eff.description)

        is ScreenContract.Effect.UpdateUnknownDialog ->
            cur.copy(showUnknownDialog = cur.showUnknownDialog.copy(
                visible = eff.visible, message = eff.message))

        is ScreenContract.Effect.UpdateErrorDialog ->
            cur.copy(errorDialog = cur.errorDialog.copy(
                visible = eff.visible, message = eff.message))

        is ScreenContract.Effect.UpdateVisibleUnauthorizedAccountDialog ->
            cur.copy(unauthorizedAccountDialog = cur.unauthorizedAccountDialog.copy(
                visible = eff.visible, message = eff.message))

        is ScreenContract.Effect.UpdateExpiredDialog ->
            cur.copy(expiredDialog = cur.expiredDialog.copy(
                visible = eff.visible, message = eff.message))

        is ScreenContract.Effect.UpdateGovernmentErrorDialog ->
            cur.copy(governmentErrorDialog = cur.governmentErrorDialog.copy(
                visible = eff.visible, message = eff.message))

        is ScreenContract.Effect.UpdateNotRegisterSocialSecurityDialog ->
            cur.copy(notRegisterSocialSecurityDialog =
                cur.notRegisterSocialSecurityDialog.copy(
                    visible = eff.visible, message = eff.message
                )
            )
    }

    /* 편의 메서드 */
    fun onClickCouconDialogSubmitButton() = dispatch(SubmitEvent.OnClickCouconSubmitButton.INSTANCE)
    /**
     * Each dialog button helper sends a fixed singleton event. Which dialog gets hidden, if any,
     * is decided by the Effect results the handler returns.
     */
    fun onClickExpiredTokenSubmitButton() = dispatch(SubmitEvent.OnClickExpiredTokenSubmitButton.INSTANCE)
    fun onClickGovernmentErrorDialogSubmitButton() = dispatch(SubmitEvent.OnClickGovernmentErrorDialogSubmitButton.INSTANCE)
    fun onClickNotRegisterSecurityNumberSubmitButton() = dispatch(SubmitEvent.OnClickNotRegisterSecuritySubmitButton.INSTANCE)
    fun onClickUnauthorizedAccountDialogSubmitButton() = dispatch(SubmitEvent.OnClickUnauthorizedAccountDialogSubmitButton.INSTANCE)
    fun onClickUnknownDialogSubmitButton() = dispatch(SubmitEvent.OnClickUnknownSubmitButton.INSTANCE)
    /**
     * start sends the entry event and refresh sends the resume event. Both reach the handler as
     * ordinary actions, so each repeated call triggers a fresh round of handling.
     */
    fun start() = dispatch(SubmitEvent.EntryScreenSubmit.INSTANCE)
    fun refresh() = dispatch(SubmitEvent.OnResume.INSTANCE)
}
