/*
 * Lists every request the review form can send as one sealed type, so a when over it can cover
 * each case. The objects carry no data. The data classes carry the chosen type, the edited comment
 * or the toggled satisfaction.
 */
package app.seltetia

import com.valdevio.dallalia.shared.enumeration.SatisfactionType

/**
 * What the review form asks of SelteTiaViewModel.handleAction: its screen's buttons, dialogs and
 * lifecycle.
 */
sealed class SatisfactionAction {
    data object Back : SatisfactionAction()
    data object Close : SatisfactionAction()
    data object ConfirmExit : SatisfactionAction()
    data object ConfirmExitDismiss : SatisfactionAction()
    data class SelectSatisfactionType(val type: SatisfactionType) : SatisfactionAction()
    data class CommentChanged(val comment: String) : SatisfactionAction()
    data object LoadTitle : SatisfactionAction()
    data class ToggleSatisfaction(val satisfaction: Satisfaction) : SatisfactionAction()
    data object Submit : SatisfactionAction()
    data object RegisterSuccessDismiss : SatisfactionAction()
    data object RestrictedKeywordsDismiss : SatisfactionAction()
    data object Screen : SatisfactionAction()
}
