/*
 * Picks the one-off effect for an action, given the current reasons state. A submit result closes
 * the screen or shows its error, and a submit either navigates on or reports missing input.
 */
package app.membership.unsubscribe

import com.valdevio.dallalia.shared.model.base.UiState

internal class UnsubscribeEffectMapper {
    fun toEffect(
        state: MembershipUnsubscribeReasonsState,
        event: UnsubscribeAction,
    ): UnsubscribeEffect {
        return when (event) {
            is UnsubscribeAction.SubmitResult -> {
                // Any result other than Success or Error yields no effect.
                when (event.result) {
                    is UiState.Success -> UnsubscribeEffect.CloseScreen
                    is UiState.Error -> UnsubscribeEffect.ShowErrorSnackBar(event.result.error)
                    else -> UnsubscribeEffect.NoOpEffect
                }
            }
            is UnsubscribeAction.Submit -> {
                if (state.buttonEnabled) {
                    UnsubscribeEffect.NavigateToCompletion
                } else {
                    val unsubscribe = state.toUnsubscribeRequest()
                    // A checked etc entry with an empty message emits nothing here, because the
                    // reducer sets the inline error for that case.
                    if (unsubscribe.etcReason.isNullOrEmpty() && state.etc?.isChecked == true) {
                        UnsubscribeEffect.NoOpEffect
                    } else {
                        // With no reason selected, a snackbar asks the user to pick one.
                        if (unsubscribe.reasons.isNullOrEmpty()) {
                            UnsubscribeEffect.ShowSnackBar(message = "멤버십 해지 이유를 선택해 주세요.")
                        } else {
                            UnsubscribeEffect.NoOpEffect
                        }
                    }
                }
            }

            else -> UnsubscribeEffect.NoOpEffect
        }
    }
}
