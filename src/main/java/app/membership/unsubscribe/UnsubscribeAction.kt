package app.membership.unsubscribe

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity

/**
 * What the unsubscribe-reasons view model feeds its reducer and effect mapper: the loaded reasons,
 * the screen's edits, and the result of the unsubscribe request.
 */
sealed class UnsubscribeAction {
    data class ReasonsLoaded(val result: UiState<List<MembershipRefundEntity.Response>>) : UnsubscribeAction()
    data class ToggleReason(val id: String) : UnsubscribeAction()
    object EtcToggled : UnsubscribeAction()
    data class EtcMessageChanged(val message: String) : UnsubscribeAction()
    object Submit : UnsubscribeAction()
    data class SubmitResult(val result: UiState<Unit>) : UnsubscribeAction()
    object Close : UnsubscribeAction()
}
