/*
 * Computes the next reasons state for each action. Loaded reasons become unselected rows. Toggles,
 * etc text and submit go through updateButtonEnabled, so the button flag follows the latest
 * selection, and any other action returns the state unchanged.
 */
package app.membership.unsubscribe

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.ListItem

internal class UnsubscribeReducer {
    fun reduce(
        state: MembershipUnsubscribeReasonsState,
        event: UnsubscribeAction
    ): MembershipUnsubscribeReasonsState {
        return when (event) {
            is UnsubscribeAction.ReasonsLoaded -> {
                if (event.result is UiState.Success) {
                    // Any non-success result keeps the state. A success replaces the list and
                    // drops any previous selection.
                    state.copy(list = event.result.data.map { ListItem.UnSelected(it) })
                } else {
                    state
                }
            }

            is UnsubscribeAction.ToggleReason -> {
                val next = state.copy(list = state.list.map { item ->
                    if (item.data.id == event.id) {
                        if (item is ListItem.Selected) ListItem.UnSelected(item.data) else ListItem.Selected(item.data)
                    } else item
                })
                updateButtonEnabled(next)
            }

            // With no etc entry yet, the first toggle creates one that is checked with an empty
            // message, which leaves the button disabled.
            UnsubscribeAction.EtcToggled -> {
                val next = state.copy(
                    etc = state.etc?.copy(isChecked = !state.etc.isChecked)
                        ?: MembershipUnsubscribeReasonsState.ETC(isChecked = true, message = "")
                )
                if (next.etc?.isChecked ?: false) {
                    updateButtonEnabled(next)
                } else {
                    // Unchecking also clears the message and the error, so a later request sends a
                    // null etcReason.
                    updateButtonEnabled(state.copy(etc = next.etc?.copy(message = null, errorMessage = null)))
                }
            }

            is UnsubscribeAction.EtcMessageChanged -> {
                updateButtonEnabled(state.copy(etc = state.etc?.copy(message = event.message)))
            }

            is UnsubscribeAction.Submit -> {


                // Clears the old error first, then sets it only when etc is checked and its
                // message is null or empty.
                updateButtonEnabled(state.copy(etc = state.etc?.copy(errorMessage = "")?.let {
                    if (it.isChecked && it.message.isNullOrEmpty()) {
                        it.copy(errorMessage = "해지 사유를 입력해 주세요.")
                    } else it
                }))
            }

            else -> state
        }
    }

    private fun updateButtonEnabled(state: MembershipUnsubscribeReasonsState): MembershipUnsubscribeReasonsState {
        val byEtc = state.etc
        // A checked etc entry needs non-empty text to enable the button. Otherwise, any Selected
        // row enables it.
        return if (byEtc?.isChecked == true) {
            state.copy(buttonEnabled = byEtc.message?.isNotEmpty() ?: false)
        } else {
            state.copy(buttonEnabled = state.list.any { it is ListItem.Selected })
        }
    }
}
