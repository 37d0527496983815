/*
 * Turns user actions into state changes and one-off navigation events. Each action goes to
 * UnsubscribeActionHandler, and the flow it returns is collected in viewModelScope. UpdateEvent
 * results are folded into the single uiState StateFlow, and NavigationEvent results are re-emitted
 * on effectFlow for a collector to consume. The on* helpers each send one fixed action through
 * that same path.
 */
package app.membership3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MembershipUnsubscribeViewModel(
    private val mutateHandler: UnsubscribeActionHandler
) : ViewModel() {

    /**
     * Starts from a default State and changes only through update in onAction, so concurrent
     * collections apply their changes atomically, one after another.
     */
    private val _uiState = MutableStateFlow(UpdateContract.State())
    val uiState: StateFlow<UpdateContract.State> = _uiState.asStateFlow()

    /**
     * No replay buffer is configured, so a navigation event emitted while nothing collects
     * effectFlow is not delivered later.
     */
    private val _effectFlow = MutableSharedFlow<UpdateContract.NavigationEvent>()
    val effectFlow: SharedFlow<UpdateContract.NavigationEvent> = _effectFlow.asSharedFlow()

    fun onAction(action: UnsubscribeAction) {
        // Every call starts a new, independent collection that runs until the handler's flow
        // completes or the ViewModel is cleared, and calls are not serialized with each other.
        mutateHandler.handleAction(action)
            .onEach { contract ->
                when (contract) {
                    is UpdateContract.UpdateEvent -> {
                        _uiState.update { uiState ->
                            when (contract) {
                                is UpdateContract.UpdateEvent.UpdateMembershipInfo -> {
                                    // Replaces all membership and refund fields at once with the
                                    // values the handler computed for Load, leaving the
                                    // bottom-sheet state as it was.
                                    uiState.copy(
                                        isPartnerMembership = contract.isPartnerMembership,
                                        refundType = contract.refundType,
                                        partnerName = contract.partnerName,
                                        endDate = contract.endDate,
                                        refundTitle = contract.refundTitle,
                                        refundDescription = contract.refundDescription,
                                        refundValue = contract.refundValue,
                                        refundPaymentMethodType = contract.refundPaymentMethodType,
                                        firstInformationText = contract.firstInformationText,
                                        isNotRefund = contract.isNotRefund,
                                        refundIconResource = contract.refundIconResource,
                                        isVisibleWarningDiscountSection = contract.isVisibleWarningDiscountSection,
                                        warningDiscountTitle = contract.warningDiscountTitle,
                                        isVisibleSecondInformation = contract.isVisibleSecondInformation,
                                    )
                                }
                                is UpdateContract.UpdateEvent.UpdateSharedUnsubscribeNoticeBottomSheet -> {
                                    // Copies the nested bottom-sheet state so that only isVisible
                                    // and partnerName change and its other fields are kept.
                                    uiState.copy(
                                        showSharedMembershipWarningBottomSheet = uiState.showSharedMembershipWarningBottomSheet.copy(
                                            isVisible = contract.isVisible,
                                            partnerName = contract.partnerName
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is UpdateContract.NavigationEvent -> {
                        // emit suspends inside the collecting coroutine, so later values of this
                        // flow are handled only after this event is passed on.
                        _effectFlow.emit(contract)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Back and Close resolve to the same back-navigation event in the handler.
     */
    fun onBack() = onAction(UnsubscribeAction.Back)

    fun onClose() = onAction(UnsubscribeAction.Close)

    fun onHideWarning() = onAction(UnsubscribeAction.HideWarning)

    fun onQuestion() = onAction(UnsubscribeAction.Question)

    fun onNext() = onAction(UnsubscribeAction.Next)

    fun onReason() = onAction(UnsubscribeAction.Reason)

    fun onLoad() = onAction(UnsubscribeAction.Load)
}
