/*
 * Defines every outcome PenaltyReducer can return: a snackbar or simple dialog message, the
 * penalty dialog with its data, a skip-time deletion, a validation pass, and dismiss or no-op
 * signals.
 */
package dialog.state

import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity

sealed class PenaltyEffect {
    data class ShowSnackBar(val message: String) : PenaltyEffect()
    data class ShowSimpleMessageDialog(val title: String, val message: String) : PenaltyEffect()
    data class ShowPenaltyDialog(val penaltyType: String, val skipTimeType: String, val penaltyData: PenaltyStateEntity.Response) : PenaltyEffect()
    data class DeletePenaltySkipTime(val penaltyType: String) : PenaltyEffect()
    object ValidationPassed : PenaltyEffect()
    object Dismiss : PenaltyEffect()
    object NoAction : PenaltyEffect()
    object NoEffect : PenaltyEffect()
}
