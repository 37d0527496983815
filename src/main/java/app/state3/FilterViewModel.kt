/*
 * Keeps the on/off state of four agreement checkboxes and routes checkbox and confirm actions
 * through the injected AgreementActionHandler. dispatch passes each AgreementEvent, together with
 * the current state, to the handler and collects the returned flow in viewModelScope.
 * AgreementAction results are reduced into uiState, and SideEffect results are re-emitted on
 * effectFlow.
 */
package app.state3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.policy.AgreementActionHandler
import app.reception.agreement.AgreementEvent
import app.reception.agreement.AgreementEvent.OnCheckAgreementItem.AgreementType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import norlavex.NorlaVexAction
import norlavex.QuickVerityAgreementState as NorlaVexAgreementState

/**
 * ViewModel
 * 상태 / 상태전환 / 오케스트레이션을 담당하며, Contract의 AgreementEvent를 처리한다
 *
 * @param mutateHandler 액션 핸들러 (Contract 오케스트레이션 담당)
 */
class FilterViewModel(
    private val mutateHandler: AgreementActionHandler, // Contract 오케스트레이션 담당
) : ViewModel() {

    private val _uiState = MutableStateFlow(NorlaVexAgreementState())
    val uiState: StateFlow<NorlaVexAgreementState> = _uiState.asStateFlow()

    private val _effect = MutableSharedFlow<NorlaVexAction.SideEffect>()
    val effectFlow: SharedFlow<NorlaVexAction.SideEffect> = _effect.asSharedFlow()

    /* Contract 액션 위임 */
    fun dispatch(action: AgreementEvent) {
        // The handler sees the state as it stood when dispatch was called. Updates arrive later
        // through update, which applies reduce to whatever state is current at that moment.
        mutateHandler.handle(action, _uiState.value)
            .onEach { result ->
                when (result) {
                    is NorlaVexAction.AgreementAction -> _uiState.update { reduce(it, result) }
                    is NorlaVexAction.SideEffect -> _effect.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

    /* 리듀서 */
    private fun reduce(
        cur: NorlaVexAgreementState,
        action: NorlaVexAction.AgreementAction
    ): NorlaVexAgreementState {
        return when (action) {
            is NorlaVexAction.AgreementAction.UpdateCheckedAgreement -> {
                // The handler reports the item type as a string, which is mapped back to the enum
                // to choose which single flag to set. The other three flags keep their values.
                when (action.type.toAgreementType()) {
                    AgreementType.DDOCDOC -> cur.copy(isDdocdocPolicyAgree = action.checked)
                    AgreementType.CHECKUP_SERVICE -> cur.copy(isNationalServicePolicyAgree = action.checked)
                    AgreementType.CHECKUP_PRIVACY -> cur.copy(isNationalPrivacyPolicyAgree = action.checked)
                    AgreementType.VACCINE -> cur.copy(isVaccinePolicyAgree = action.checked)
                }
            }

            is NorlaVexAction.AgreementAction.UpdateAllCheckedAgreement -> {
                // Sets all four flags to the same value; for example, checked = false clears every
                // agreement at once.
                cur.copy(
                    isDdocdocPolicyAgree = action.checked,
                    isNationalPrivacyPolicyAgree = action.checked,
                    isNationalServicePolicyAgree = action.checked,
                    isVaccinePolicyAgree = action.checked
                )
            }
        }
    }


    /**
     * String -> AgreementType 변환 함수
     * */
    private fun String.toAgreementType(): AgreementType {
        // Matches the enum name ignoring case, so "vaccine" yields VACCINE. A string that matches
        // no name falls back to DDOCDOC, so reduce then changes isDdocdocPolicyAgree.
        return AgreementType.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
            ?: AgreementType.DDOCDOC
    }

    /* 편의 함수 */
    fun onChangeCheckedAllAgreement(isEnabled: Boolean) = dispatch(AgreementEvent.OnCheckAllAgreement(isEnabled))
    fun onCheckedAgreement(type: AgreementType, isEnabled: Boolean) =
        dispatch(AgreementEvent.OnCheckAgreementItem(type, isEnabled))

    /**
     * The confirm event carries no data. Any check of the agreements is left to the handler, which
     * receives the current state with the event.
     */
    fun onClickPolicyAgreement() = dispatch(AgreementEvent.OnClickConfirmButton)
}
